/*
 * Shows a live back-camera preview whose analysis frames go to a barcode processor, with a bottom
 * strip for manual barcode entry and a hidden bottom sheet for dialog content. ProductScanner
 * picks between two layouts. With the overlay flag on, Overlay dims the preview, cuts a rounded
 * window, and records the window's rectangle and the canvas size into two remembered
 * MutableStates; CameraPreview hands these to BarcodeScannerProcessor. With the flag off,
 * CameraPreview gets no states. Camera setup starts only after the ProcessCameraProvider future
 * completes, and a failed setup is retried with growing delays before the view model is told of
 * the error.
 */
package com.calrovo.galvovan.productscanner.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.common.Barcode
import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.calrovo.galvovan.productscanner.presentation.dialog.ProductScannerDialog
import com.calrovo.galvovan.productscanner.presentation.scanner.BarcodeScannerProcessor
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Wires the view model to the screen: its dialog visibility flag drives the sheet, the sheet
 * callbacks and the entry button call back into it, and refreshPageAfterScanning is passed
 * unchanged down to the barcode processor.
 */
@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnsafeOptInUsageError")
@Composable
fun ProductScanner(
    content: ProductScannerContent,
    viewModel: ProductScannerViewModel,
    refreshPageAfterScanning: (barcode: List<Barcode>) -> Unit
) {

    val overlayPaddingHorizontal = dimensionResource(id = R.dimen.camera_overlay_padding_horizontal)
    val overlayHeight = dimensionResource(id = R.dimen.camera_overlay_height)
    val overlayCornerRadius = dimensionResource(id = R.dimen.camera_overlay_corner_radius)

    val coroutineScope = rememberCoroutineScope()

    // Collecting the flow here makes any change to the flag recompose this function, which
    // rebuilds the sheet state below.
    val isQualifyDialogVisible = viewModel.isQualifyDialogVisible.collectAsState().value

    // A new BottomSheetState is built on each recomposition with its initial value taken from the
    // flag, so the flag decides whether the sheet is open: true gives Expanded, false gives
    // Collapsed.
    val sheetState = if (isQualifyDialogVisible) {
        BottomSheetState(
            initialValue = BottomSheetValue.Expanded,
            density = LocalDensity.current,
        )
    } else {
        BottomSheetState(
            initialValue = BottomSheetValue.Collapsed,
            density = LocalDensity.current
        )
    }
    val bottomNavSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = sheetState
    )

    // Gestures are off and the peek height is zero, so the sheet can't be dragged and is fully
    // hidden while collapsed; it opens only through the view model flag.
    BottomSheetScaffold(
        scaffoldState = bottomNavSheetScaffoldState,
        sheetContent = {
            if (content.dialogContent != null) {
                ProductScannerDialog(
                    content = content.dialogContent,
                    dismissCallback = {
                        coroutineScope.launch {
                            // Dismissal clears the view model flag only while the sheet is
                            // expanded; the sheet then collapses on the recomposition the flag
                            // change causes, because its state is rebuilt from the flag.
                            if (bottomNavSheetScaffoldState.bottomSheetState.isExpanded) {
                                viewModel.updateQualifyDialogVisibility(false)
                            }
                        }
                    },
                    submitCallback = {
                        viewModel.submitBarcodeNumber(it)
                    },
                    exampleInfoCallback = { viewModel.onBarcodeExampleInfoClicked() }
                )
            } else {
                // Keeps the sheet slot filled when there is no dialog content; with zero peek
                // height and a collapsed state nothing of it shows.
                Text(text = "")
            }
        },
        sheetGesturesEnabled = false,
        sheetPeekHeight = 0.dp,
        sheetBackgroundColor = colorResource(
            id = R.color.transparent
        ),
        content = { padding ->
            Column {
                // With the overlay enabled, the two states below are shared: Overlay writes them
                // during layout and drawing, and CameraPreview passes them to the barcode
                // processor. With it disabled, the preview gets null for both.
                if (viewModel.enableUcardProductScannerOverlay) {
                    // Null until the cutout box is first laid out; remembered so the value
                    // survives recomposition of this column.
                    val overlayBounds = remember {
                        mutableStateOf<Rect?>(null)
                    }
                    // Null until the overlay's first draw pass.
                    val canvasSize = remember {
                        mutableStateOf<Size?>(null)
                    }

                    // weight(1f) gives the camera area all the height left over after the bottom
                    // strip.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    ) {
                        Overlay(
                            overlayBounds = overlayBounds,
                            canvasSize = canvasSize,
                            content = {
                                CameraPreview(
                                    modifier = Modifier.fillMaxSize(),
                                    refreshPageAfterScanning = refreshPageAfterScanning,
                                    viewModel = viewModel,
                                    overlayBounds = overlayBounds,
                                    canvasSize = canvasSize
                                )
                            },
                            paddingHorizontal = overlayPaddingHorizontal,
                            cutoutHeight = overlayHeight,
                            cornerRadius = overlayCornerRadius
                        )
                    }
                } else {
                    CameraPreview(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        refreshPageAfterScanning = refreshPageAfterScanning,
                        viewModel = viewModel
                    )
                }

                // Bottom strip sized to its own content; its button sends the view model into
                // manual code entry.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = colorResource(id = R.color.theme_color)
                        )
                ) {

                    DittoText(
                        modifier = Modifier.padding(8.dp),
                        text = stringResource(R.string.enter_barcode_indicator),
                        style = DittoTextStyle.BODY_REV,
                        textAlign = TextAlign.Center
                    )

                    DittoButton(
                        modifier = Modifier
                            .padding(start = 16.dp, end = 16.dp, bottom = 32.dp)
                            .fillMaxWidth(),
                        buttonText = stringResource(R.string.enter_barcode),
                        buttonStyle = DittoButtonStyle.Options.PRIMARY_ALT,
                        onClick = {
                            viewModel.onEnterCodeCTAClicked()
                        },
                    )
                }
            }
        }
    )
}

/**
 * Draws the content, then a 50 percent black scrim over it, then a transparent rounded rectangle
 * with SrcOut blending over the window area. The window's place comes from an invisible centered
 * Box that reports its bounds into overlayBounds.
 */
@Composable
private fun Overlay(
    overlayBounds: MutableState<Rect?>,
    canvasSize: MutableState<Size?>,
    content: @Composable () -> Unit,
    paddingHorizontal: Dp,
    cutoutHeight: Dp,
    cornerRadius: Dp,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawWithContent {
                val width = size.width
                val height = size.height

                // Written on every draw, so it tracks the current canvas size in pixels.
                canvasSize.value = Size(width = width, height = height)

                drawContent()

                // Dim the whole preview, then clear a rounded window where the overlay box sits
                drawRect(
                    color = Color(0f, 0f, 0f, 0.5f),
                    topLeft = Offset(0f, 0f),
                    size = Size(width, height)
                )

                // Before the cutout box is positioned the bounds are null, so the window falls
                // back to the top-left corner at 0,0 and spans the full width.
                val top = overlayBounds.value?.top ?: 0
                val left = overlayBounds.value?.left ?: 0
                // Assumes equal margins on both sides: a 1080 px canvas with left 48 gives a 984
                // px window.
                val rectWidth = width - left * 2
                // Kept in Dp here and converted to pixels in the draw call.
                val rectHeight = cutoutHeight
                drawRoundRect(
                    color = Color.Transparent,
                    topLeft = Offset(x = left.toFloat(), y = top.toFloat()),
                    size = Size(
                        width = rectWidth,
                        height = rectHeight.toPx()
                    ),
                    cornerRadius = CornerRadius(
                        x = cornerRadius.toPx()
                    ),
                    blendMode = BlendMode.SrcOut
                )
            },
    ) {
        // This box draws nothing; it exists so that layout computes where the window goes. Because
        // padding comes before the size modifiers, the reported coordinates are those of the
        // padded area, so its left edge sits paddingHorizontal in from the parent's left.
        Box(
            modifier = Modifier
                .padding(horizontal = paddingHorizontal)
                .height(cutoutHeight)
                .fillMaxWidth()
                .align(Alignment.Center)
                .onGloballyPositioned { coordinates ->
                    // This callback executes when the coordinates of this composable is measured
                    val size = coordinates.size
                    // Position is relative to the root and size is in pixels, truncated by toInt:
                    // a box at x 48, y 600 sized 984 by 200 is stored as Rect(48, 600, 1032, 800).
                    val position = coordinates.positionInRoot()

                    overlayBounds.value = Rect(
                        position.x.toInt(),
                        position.y.toInt(),
                        (position.x + size.width).toInt(),
                        (position.y + size.height).toInt(),
                    )
                }
        )

        // Placed after the measuring box, so the preview stacks above it inside this Box; the
        // scrim and window drawn in drawWithContent still land on top of the preview.
        content.invoke()
    }
}

/**
 * Hosts a PreviewView and binds a CameraX preview and image analysis to the current lifecycle
 * owner once the provider is ready. The overlay states default to null for the layout without an
 * overlay.
 */
@Composable
internal fun CameraPreview(
    modifier: Modifier,
    refreshPageAfterScanning: (barcode: List<Barcode>) -> Unit,
    viewModel: ProductScannerViewModel,
    overlayBounds: MutableState<Rect?>? = null,
    canvasSize: MutableState<Size?>? = null
) {

    val lifecycleOwner = LocalLifecycleOwner.current

    // getInstance returns a future; get() is called only in setUpCamera, which runs from the
    // future's listener or from a later retry.
    val cameraProviderFuture = ProcessCameraProvider.getInstance(LocalContext.current)

    // Builds and binds the use cases; any exception leads into the retry path below, which carries
    // retryCount forward.
    fun setUpCamera(
        context: Context,
        previewView: PreviewView,
        refreshPageAfterScanning: (barcode: List<Barcode>) -> Unit,
        retryCount: Int = 0,
    ) {
        try {
            val cameraProvider = cameraProviderFuture.get()
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            val preview =
                Preview.Builder()
                    .build()
                    .also { it.setSurfaceProvider(previewView.surfaceProvider) }

            // Receives the shared overlay states and the page callback; a new processor is created
            // on each setup attempt.
            val barcodeScannerProcessor = BarcodeScannerProcessor(
                overlayBounds,
                canvasSize,
                refreshPageAfterScanning
            )

            val imageAnalysis = ImageAnalysis.Builder()
                .build()
                .also {
                    // Invoked on the main thread executor for each frame ImageAnalysis delivers.
                    // An MlKitException from a frame is logged and later frames still arrive;
                    // other exception types are not caught here.
                    it.setAnalyzer(ContextCompat.getMainExecutor(context)) { imageProxy: ImageProxy ->
                        try {
                            barcodeScannerProcessor.processImageProxy(imageProxy)
                        } catch (e: MlKitException) {
                            Timber.tag("######")
                                .e("Failed to process image. Error: " + e.localizedMessage)
                        }
                    }
                }

            // Unbinding first keeps use cases from an earlier attempt from staying bound alongside
            // the new ones.
            cameraProvider.unbindAll()

            // Binding to lifecycleOwner lets CameraX open and close the camera along with that
            // lifecycle.
            cameraProvider.bindToLifecycle(
                lifecycleOwner, cameraSelector, preview, imageAnalysis
            )
        } catch (e: Exception) {
            // Retry a few times with a growing delay before reporting the failure
            if (retryCount >= 3) {
                // Reached on the fourth failed attempt: attempts with retryCount 0, 1 and 2
                // schedule retries after 300, 600 and 900 ms, and the attempt with retryCount 3
                // reports the error instead.
                viewModel.setErrorForCameraPreviewException()
            } else {
                // The retry is posted to the main thread after the delay, so the UI is not blocked
                // while waiting.
                previewView.postDelayed({
                    setUpCamera(
                        context = context,
                        refreshPageAfterScanning = refreshPageAfterScanning,
                        previewView = previewView,
                        retryCount = retryCount + 1
                    )
                }, 300 * (retryCount + 1).toLong())
            }
        }
    }


    // The factory runs when the view is created, so camera setup is registered once per
    // PreviewView. With no update block, the callback and states captured at that point are the
    // ones the analyzer keeps.
    AndroidView(
        factory = { context ->
            val previewView = PreviewView(context)
            val mainExecutor = ContextCompat.getMainExecutor(context)

            cameraProviderFuture.addListener({
                // Runs on the main executor after the provider future completes, so get() inside
                // does not wait.
                setUpCamera(
                    context = context,
                    refreshPageAfterScanning = refreshPageAfterScanning,
                    previewView = previewView
                )
            }, mainExecutor)

            previewView
        },
        modifier = modifier,
    )
}
