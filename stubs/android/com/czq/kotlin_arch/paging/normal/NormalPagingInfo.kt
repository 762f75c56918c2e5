// Stand-in for the kotlin_arch MVP library (not served): paging info, of which the project uses none.
package com.czq.kotlin_arch.paging.normal

class NormalPagingInfo
