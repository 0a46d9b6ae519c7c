/*
 * Forwards customer storage to CustomerDao. It provides suspend calls to insert one or many
 * customers, update a customer, mark failed uploads and delete all customers, plus flows of all
 * customers, of one customer by code, and of those belonging to an employee.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.CustomerEntity
import com.torritia.mbi.data.source.local.room.CustomerDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalCustomerDataSource @Inject constructor(
    private val customerDao: CustomerDao
) {

    suspend fun insert(customerEntity: CustomerEntity) {
        customerDao.insert(customerEntity)
    }

    suspend fun insert(customerEntities: List<CustomerEntity>) {
        customerDao.insert(customerEntities)
    }

    suspend fun update(customerEntity: CustomerEntity) {
        customerDao.update(customerEntity)
    }

    /**
     * No null filtering is applied here, unlike the channel and category sources; the DAO's flow
     * is returned as is.
     */
    fun getCustomerByCustomerCodes(code: String): Flow<CustomerEntity> {
        return customerDao.getCustomerByCustomerCode(code)
    }

    fun getCustomer(): Flow<List<CustomerEntity>> {
        return customerDao.getCustomers()
    }

    fun getCustomersByEmployeeId(employeeId: Long): Flow<List<CustomerEntity>> {
        return customerDao.getCustomersByEmployeeId(employeeId)
    }

    /**
     * Only the error message is passed, so which customers are marked is decided by the DAO, not
     * by this method.
     */
    suspend fun updateFailedUpload(errorMsg:String){
        return customerDao.updateFailedUpload(errorMsg)
    }

    suspend fun deleteAllCustomer(){
        return customerDao.deleteAllCustomer()
    }
}
