/*
 * The user's name and balance, shown in MainActivity's header text.
 */
package com.dorronor.www.data.model

data class User(val name: String, val balance: Double)
