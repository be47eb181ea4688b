/*
 * Holds a nullable mark and import status on top of NewBaseHeader.
 */
package com.raldatro.lib_common_data.bean

data class AddFaceProgressResult (
    var mark: String? = "",
    var importStatus: Int? = null
) : NewBaseHeader()
