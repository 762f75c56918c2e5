/*
 * Declares a class with no properties or members.
 */
package com.dorronor.www.data.model

class RedPacketInfo
