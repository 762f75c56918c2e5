/*
 * A status code and the text shown for it, as getKYCIndex answers them.
 */
package com.dorronor.www.data.model

data class KYCIndex(val kycStatus: Int, val kycStatusDesc: String)
