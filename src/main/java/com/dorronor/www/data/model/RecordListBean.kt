/*
 * Past spin records, shown one per line on the wheel screen.
 */
package com.dorronor.www.data.model

data class RecordListBean(val recordList: List<String>)
