/*
 * Holds the title shown on MainActivity's activity entry.
 */
package com.dorronor.www.data.model

data class ActivityData(val title: String)
