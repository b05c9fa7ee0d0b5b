package net.zennelia.lib.core.bean

/**
 * Carries a single StatusBean in a non-null data property.
 */
data class DataArchiveStatusResponse(val data: StatusBean) : Response()
