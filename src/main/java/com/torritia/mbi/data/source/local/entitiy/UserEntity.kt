/*
 * Room table user_info stores a login account alongside its employee profile, separate active
 * flags for the user and the employee, and nullable links to a warehouse and a parent employee
 * code.
 */
package com.torritia.mbi.data.source.local.entitiy

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * usr_id is the primary key without autoGenerate, so the caller must supply it. Raw queries must
 * use the column names, which differ from several properties: dis_id maps to warehouseId and
 * parent to distributorEmployeeCode.
 */
@Entity(tableName = "user_info")
data class UserEntity(
    @PrimaryKey @ColumnInfo(name = "usr_id") var id: Long,
    @ColumnInfo(name = "emp_id") var employeeId : Long,
    @ColumnInfo(name = "emp_code") var employeeCode: String,
    @ColumnInfo(name = "position") var position: String?,
    @ColumnInfo(name = "usr_login") var login: String,
    @ColumnInfo(name = "name") var name: String?,
    @ColumnInfo(name = "phone_number") var phone: String?,
    @ColumnInfo(name = "email") var email: String?,
    @ColumnInfo(name = "address") var address: String?,
    @ColumnInfo(name = "img_url") var imageUrl: String?,
    @ColumnInfo(name = "is_usr_active") var userActive: Boolean,
    @ColumnInfo(name = "is_emp_active") var employeeActive: Boolean,
    @ColumnInfo(name = "dis_id") var warehouseId: Long?,
    @ColumnInfo(name = "parent") var distributorEmployeeCode: String?,
)
