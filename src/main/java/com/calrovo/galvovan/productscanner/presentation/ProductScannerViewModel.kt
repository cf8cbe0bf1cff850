/*
 * Drives a product barcode scanner screen. It asks for camera permission across two resumes, hides
 * the tab bar while the screen is started, and turns a scanned or typed barcode into a product
 * lookup through the UCard interactor. The lookup result is published as dialog content, and
 * analytics events are sent along the way. The shared state is isQualifyDialogVisible: while it is
 * true, camera scans are ignored. Hiding the dialog also clears the content so the next lookup
 * starts fresh.
 */
package com.calrovo.galvovan.productscanner.presentation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.common.Barcode
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.common.connectivity.ConnectivityStatusProvider
import com.calrovo.galvovan.common.ext.getSessionScope
import com.calrovo.galvovan.common.interactor.interactorLaunch
import com.calrovo.galvovan.common.providers.ActivityProvider
import com.calrovo.galvovan.common.ui.BackEventSource
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.view.DismissFragmentCallBack
import com.calrovo.galvovan.productscanner.presentation.dialog.BenefitDetailsContent
import com.calrovo.galvovan.productscanner.presentation.dialog.DialogStatus
import com.calrovo.galvovan.productscanner.presentation.dialog.ProductScannerDialogContent
import com.calrovo.galvovan.rewards.common.ui.view.SetTabNavBarVisibleCallBack
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.rewards.shared.presentation.ext.getDisplayString
import com.calrovo.galvovan.ucard.interactor.UCardInteractor
import com.calrovo.galvovan.ucard.interactor.model.ProductDetailsData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ProductScannerViewModel(
    private val isStartDestination: Boolean,
    private val uCardInteractor: UCardInteractor,
    private val context: Context,
    private val resources: Resources,
    private val rewardsFlags: RewardsFlags,
    private val activityProvider: ActivityProvider,
) : BaseViewModel<ProductScannerContent>(ProductScannerContent()) {

    /**
     * Read once at construction from the rewards flags and exposed as is.
     */
    val enableUcardProductScannerOverlay = rewardsFlags.enableUcardProductScannerOverlay

    /**
     * Set when the permission request is launched, so the request is made at most once per view
     * model.
     */
    private var isPermissionRequested = false
    /**
     * Set the first time the request outcome is evaluated, so later resumes do nothing further; it
     * is set even if the activity turns out to be null.
     */
    private var isPermissionResulted = false

    /**
     * True while the enter-code or result dialog is shown; refreshPageAfterScanning drops barcodes
     * while it is true, so a barcode seen on many frames starts only one lookup.
     */
    private val _isQualifyDialogVisible = MutableStateFlow(false)
    val isQualifyDialogVisible: StateFlow<Boolean> = _isQualifyDialogVisible.asStateFlow()

    init {
        // Records the scan page view once per view model instance, with an empty third site
        // section unlike the later events.
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobePageInfo = AdobePageInfo(
                    pageName = "uhc:rallyapp:me:ucard hub:scan products",
                    siteSectionL1 = "me",
                    siteSectionL2 = "ucard hub",
                    siteSectionL3 = "",
                ),
            ),
        )
    }

    override fun onBackEvent(source: BackEventSource) {
        // Replace back button with close fragment when this is the start destination
        if (isStartDestination) {
            // Falls back to the default back handling when no DismissFragmentCallBack is
            // registered in the session scope.
            getSessionScope().getOrNull<DismissFragmentCallBack>()?.run()
                ?: super.onBackEvent(source)
        } else {
            super.onBackEvent(source)
        }
    }

    fun onStart() {
        // The tab bar stays hidden from onStart until onStop restores it.
        getSessionScope().getOrNull<SetTabNavBarVisibleCallBack>()?.run(false)
    }

    fun onStop() {
        getSessionScope().getOrNull<SetTabNavBarVisibleCallBack>()?.run(true)
    }

    /**
     * First resume without permission launches the request. The resume after the system prompt
     * evaluates the result. If permission was already granted on the first resume, neither flag is
     * set and nothing is evaluated.
     */
    fun onResume() {
        // Request the camera permission once; on the following resume, evaluate the result.
        if (!hasCameraPermissions() && !isPermissionRequested) {
            isPermissionRequested = true
            requestCameraPermissions()
        } else {
            if (isPermissionRequested) {
                if (!isPermissionResulted) {
                    isPermissionResulted = true
                    if (!hasCameraPermissions()) {
                        val activity = activityProvider.activity ?: return
                        // After a denial, a false rationale result commonly means the system will
                        // not prompt again, so the user is sent toward app settings instead of
                        // only recording the denial.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                Manifest.permission.CAMERA,
                            )
                        ) {
                            showRequestPermissionDialog()
                        } else {
                            onRequestPermissionsResult()
                        }
                    } else {
                        onRequestPermissionsResult()
                    }
                }
            }
        }
    }

    /**
     * Showing only sets the flag; hiding also resets content to an empty ProductScannerContent,
     * dropping the previous dialog's status, SKU and purses.
     */
    fun updateQualifyDialogVisibility(visible: Boolean) {
        _isQualifyDialogVisible.update { visible }
        if (!visible) {
            content = ProductScannerContent()
        }
    }

    fun refreshPageAfterScanning(barcodes: List<Barcode>) {
        // Takes the first barcode whose displayValue is non-empty; for values [empty, "A1"] it
        // picks "A1", and for an empty list nothing happens.
        val barcode = barcodes.firstOrNull { !it.displayValue.isNullOrEmpty() }
        // takeUnless yields null while a dialog is visible, so the lookup is skipped.
        barcode?.displayValue?.takeUnless {
            this.isQualifyDialogVisible.value
        }?.let { itemNumber ->
            queryBarcodeAndPopStatusDialog(itemNumber)
        }
    }

    // Called when we fail to bind the camera [PreviewView] to the onscreen UI to render the
    // preview.  When we fail to create and render the [PreviewView] we also cannot grab
    // any frames to process, so we can't show barcodes on the screen.  Let's show some error
    // messaging.
    fun setErrorForCameraPreviewException() {
        setError(message = resources.getString(R.string.error_message_camera_))
    }

    /**
     * Checks the grant against the injected context at call time, so each caller sees the current
     * state.
     */
    fun hasCameraPermissions() =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED

    fun requestCameraPermissions() {
        requestPermissions(
            listOf(Manifest.permission.CAMERA),
            2048,
        )
        // The overlay page event is sent right after the request is launched, not when the user
        // answers.
        sendAdobeEvent("uhc:rallyapp:me:ucard hub:scan products:camera access overlay")
    }

    /**
     * Reports "ok" or "don't allow" from the grant state at the moment of the call.
     */
    fun onRequestPermissionsResult() {
        if (hasCameraPermissions()) {
            sendAdobeEvent(
                "uhc:rallyapp:me:ucard hub:scan products:camera access overlay",
                "rallyapp:link:ok",
            )
        } else {
            sendAdobeEvent(
                "uhc:rallyapp:me:ucard hub:scan products:camera access overlay",
                "rallyapp:link:don't allow",
            )
        }
    }

    fun showRequestPermissionDialog() {
        showDialog(
            title = resources.getString(R.string.camera_access_required),
            message = resources.getString(R.string.please_enable_camera_),
            negativeAction = DialogAction(name = resources.getString(R.string.not_now)) {
                // Do nothing
            },
            positiveAction = DialogAction(
                name = resources.getString(R.string.open_settings),
            ) {
                // The package URI points the application details settings screen at this app,
                // where the user can grant the camera.
                val packageUri = "package:${context.packageName}"
                externalIntent(
                    packageUri,
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    requestCode = 1029,
                )
            },
        )
    }

    fun onEnterCodeCTAClicked() {
        sendAdobeEvent(actionName = "rallyapp:button:enter code manually")
        showEnterBarcodeDialog()
    }

    fun onBarcodeExampleInfoClicked() {
        navigate(ProductScannerFragmentDirections.toBarcodeExampleFragment())
    }

    /**
     * The flag is raised before content is set, which keeps camera scans from replacing the manual
     * entry dialog.
     */
    private fun showEnterBarcodeDialog() {
        updateQualifyDialogVisibility(visible = true)
        content = ProductScannerContent(
            dialogContent = ProductScannerDialogContent(
                isManualMode = true,
                dialogStatus = DialogStatus.ENTER_BARCODE,
            ),
        )
        sendAdobeEvent("uhc:rallyapp:me:ucard hub:scan products:scan or enter a barcode overlay")
    }

    fun submitBarcodeNumber(inputBarcode: String) {
        sendAdobeEvent(actionName = "rallyapp:button:submit")
        // Manual mode is passed through so the result dialog keeps the manual-entry layout.
        queryBarcodeAndPopStatusDialog(inputBarcode, isManualMode = true)
    }

    /**
     * The dialog is marked visible before the coroutine starts, so scans arriving during the
     * lookup are dropped.
     */
    private fun queryBarcodeAndPopStatusDialog(inputBarcode: String, isManualMode: Boolean = false) {
        updateQualifyDialogVisibility(visible = true)
        viewModelScope.interactorLaunch {
            var productDetailsData: ProductDetailsData? = null
            // Without connectivity the interactor is never called. Otherwise a null result gives
            // UNKNOWN, empty purses give NOT_QUALIFIED, and any purse gives QUALIFIED.
            val state = if (!connectivityStatusProvider.isConnectivityAvailable()) {
                DialogStatus.NO_CONNECTION
            } else {
                // also copies the result into the outer var so the SKU and purse mapping below can
                // read it after the status is chosen.
                uCardInteractor.getProductDetails(inputBarcode).also {
                    productDetailsData = it
                }
                productDetailsData?.let {
                    if (it.purses.isEmpty()) DialogStatus.NOT_QUALIFIED else DialogStatus.QUALIFIED
                } ?: DialogStatus.UNKNOWN
            }
            // With product details the SKU is upc followed by checkDigit, for example upc "12345"
            // and checkDigit "6" give "123456"; without details the input text is shown as typed
            // or scanned.
            val skuNumber = resources.getString(
                R.string.sku_number,
                productDetailsData?.let {
                    "${it.upc}${it.checkDigit}"
                } ?: inputBarcode,
            )
            // Content is replaced as a whole; each purse becomes a display purse type and a
            // dollar-formatted amount, and a missing result gives an empty purse list.
            this@ProductScannerViewModel.content = (
                ProductScannerContent(
                    dialogContent = ProductScannerDialogContent(
                        isManualMode = isManualMode,
                        dialogStatus = state,
                        sku = skuNumber,
                        purses = productDetailsData?.purses?.map { purseAmount ->
                            BenefitDetailsContent(
                                purseType = purseAmount.purseType.getDisplayString(resources),
                                availableAmount = resources.getString(
                                    R.string.dollar_x,
                                    purseAmount.availableAmount,
                                ),
                            )
                        } ?: emptyList(),
                    ),
                )
            )
            // The status event is sent after the content is published, so it matches the dialog
            // the user sees.
            sendAdobeEvent(state)
        }
    }

    /**
     * Maps each result status to its overlay page name; any status other than the three named,
     * including NO_CONNECTION, goes to the no connection overlay.
     */
    private fun sendAdobeEvent(dialogStatus: DialogStatus) {
        when (dialogStatus) {
            DialogStatus.QUALIFIED -> {
                sendAdobeEvent("uhc:rallyapp:me:ucard hub:scan products:item qualifies overlay")
            }

            DialogStatus.NOT_QUALIFIED -> {
                sendAdobeEvent("uhc:rallyapp:me:ucard hub:scan products:item doesn't qualify overlay")
            }

            DialogStatus.UNKNOWN -> {
                sendAdobeEvent("uhc:rallyapp:me:ucard hub:scan products:unknown item overlay")
            }

            else -> {
                sendAdobeEvent("uhc:rallyapp:me:ucard hub:scan products:no connection overlay")
            }
        }
    }

    /**
     * Trigger info is built only when actionName is given and page info only when pageName is
     * given. A page-only call records a page view, while an action-only call, such as the submit
     * button, sends the action with an empty ADOBE_CONTENT_PAGENAME.
     */
    private fun sendAdobeEvent(
        pageName: String? = null,
        actionName: String? = null,
    ) {
        trackPageNav(
            adobeEventInfo = AdobeEventInfo(
                adobeTriggerInfo = actionName?.let { action ->
                    AdobeTriggerInfo(
                        actionName = action,
                        actionData = hashMapOf(
                            "ADOBE_CONTENT_PAGENAME" to (pageName ?: ""),
                            "ADOBE_CONTENT_SITE_SECTION_L1" to "me",
                            "ADOBE_CONTENT_SITE_SECTION_L2" to "ucard hub",
                            "ADOBE_CONTENT_SITE_SECTION_L3" to "scan products",
                        ),
                    )
                },
                adobePageInfo = pageName?.let { page ->
                    AdobePageInfo(
                        pageName = page,
                        siteSectionL1 = "me",
                        siteSectionL2 = "ucard hub",
                        siteSectionL3 = "scan products",
                    )
                },
            ),
        )
    }
}
