package com.torritia.mbi.ui.visit.detailcallplan

import com.torritia.mbi.data.Resource
import com.torritia.mbi.domain.model.GeofenceDomain

import kotlinx.coroutines.flow.FlowCollector

internal class GeofenceCollector(private val fragment: DetailVisitFragment) : FlowCollector<Resource<GeofenceDomain>>
{
    override suspend fun emit(value: Resource<GeofenceDomain>) {
        when(value){
            is Resource.Success ->{
                // Only a Success with non-null data replaces fragment.geofence; Loading, Error,
                // NoInternet and null data keep the previous value.
                value.data?.let {
                    fragment.geofence = it
                }
            }
            is Resource.Loading -> {

            }
            is Resource.Error, is Resource.NoInternet  ->{

            }
        }
    }
}
