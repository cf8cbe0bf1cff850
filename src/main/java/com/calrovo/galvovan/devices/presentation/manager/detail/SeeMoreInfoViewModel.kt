/*
 * Loads the product properties once, as soon as the view model is created. It picks the first
 * property whose name contains the data-sync key and publishes that property's value as the screen
 * content. The close button only navigates back.
 */
package com.calrovo.galvovan.devices.presentation.manager.detail

import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.devices.interactor.DevicesInteractor
import com.calrovo.galvovan.devices.presentation.common.TrackerManagerBaseViewModel
import com.calrovo.galvovan.devices.presentation.devicesetup.SeeMoreContent

class SeeMoreInfoViewModel(
    private val deviceInteractor: DevicesInteractor,
    private val PROPERTY_NAME_DATA_SYNC: String = "dataSyncInfo"
) : TrackerManagerBaseViewModel<SeeMoreContent>(SeeMoreContent("")) {


    init {
        loadProductPropertiesList()
    }

    private fun loadProductPropertiesList() {
        setLoading()
        viewModelScope.interactorLaunch(coroutineExceptionHandlerTM) {
            val list = deviceInteractor.getProductProperties()
            // Matching is a substring test, so the first name containing "dataSyncInfo" wins. A
            // null list and a list with no match both reach the else branch.
            val data = list?.firstOrNull{ it.name.contains(PROPERTY_NAME_DATA_SYNC)}
            if(data != null) {
                // A null value becomes an empty string.
                content = content.copy(data.value.orEmpty())
            }else{
                hideLoading()
            }
        }
    }


    fun onCloseBtnClick(){
        navigateBack()
    }
}
