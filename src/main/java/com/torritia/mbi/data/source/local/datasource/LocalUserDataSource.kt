/*
 * Holds the stored user via UserDao. getUser streams it as a Flow, while insert and deleteUser are
 * plain calls that run on the caller's thread.
 */
package com.torritia.mbi.data.source.local.datasource

import com.torritia.mbi.data.source.local.entitiy.UserEntity
import com.torritia.mbi.data.source.local.room.UserDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class LocalUserDataSource @Inject constructor(private val userDao: UserDao) {

    fun getUser(): Flow<UserEntity> {
        return userDao.getUser()
    }

    fun insert(user: UserEntity) {
        userDao.insert(user)
    }

    fun deleteUser() {
        userDao.deleteUser()
    }
}
