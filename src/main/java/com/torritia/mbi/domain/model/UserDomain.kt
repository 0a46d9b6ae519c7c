/*
 * Holds one user account together with its employee record as mutable fields, with equality,
 * hashing and copy generated from every constructor field.
 */
package com.torritia.mbi.domain.model

/**
 * Account and employee activity are separate flags, and only the id, employee and login fields
 * plus both flags are required.
 */
data class UserDomain(
    var id: Long,
    var employeeId: Long,
    var employeeCode: String,
    var position: String?,
    var login: String,
    var name: String?,
    var phone: String?,
    var email: String?,
    var address: String?,
    var imageUrl: String?,
    var userActive: Boolean,
    var employeeActive: Boolean,
    var warehouseId: Long?,
    var distributorEmployeeCode: String?
)
