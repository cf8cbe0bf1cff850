package com.calrovo.galvovan.productscanner

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calrovo.galvovan.bundle.RewardsEntryHarness
import com.calrovo.galvovan.bundle.RewardsEntryType
import com.calrovo.galvovan.productscanner.presentation.ProductScannerFragment
import com.calrovo.galvovan.productscanner.presentation.ProductScannerViewModel
import com.calrovo.galvovan.productscanner.presentation.dialog.DialogStatus
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The scan-products entry as the host starts it (the bundle's init pointed at the backend
 * stand-in, then the entry fragment for SCAN_PRODUCTS), and a barcode typed into the scanner's
 * sheet instead of scanned: a product the card pays for qualifies, one it does not pay for does
 * not, an unknown code is unknown. The sheet's submit button stays off below four characters; its
 * info line shows where a barcode is found and leads back to the entry.
 */
@RunWith(RobolectricTestRunner::class)
class ProductScannerTypedBarcodeTest {
    private val app = RewardsEntryHarness()

    @Before
    fun setUp() = app.start(RewardsEntryType.SCAN_PRODUCTS)

    @After
    fun tearDown() = app.stop()

    private fun fragments(fm: FragmentManager = app.activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun scanner(): ProductScannerViewModel {
        assertTrue(app.screens().toString(), app.waitForScreen("ProductScannerFragment"))
        return fragments().filterIsInstance<ProductScannerFragment>().first().viewModel
    }

    private fun nodes() = app.composeNodes()

    /** Waits a few frames for the node showing [text]. */
    private fun node(text: String): SemanticsNode {
        var found: SemanticsNode? = null
        app.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            found = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            found != null
        }
        return found ?: throw AssertionError("no \"$text\" in ${nodes().map { it.config }}")
    }

    private fun press(text: String) {
        node(text).config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun isEnabled(text: String) = !node(text).config.contains(SemanticsProperties.Disabled)

    private fun type(barcode: String) {
        var field: SemanticsNode? = null
        app.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            field = nodes().firstOrNull { SemanticsActions.SetText in it.config }
            field != null
        }
        field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(barcode))
        app.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == barcode }
        }
    }

    /** Opens the sheet with the scanner's "Enter barcode" button, types [barcode] and submits it. */
    private fun typeIn(viewModel: ProductScannerViewModel, barcode: String): DialogStatus? {
        viewModel.updateQualifyDialogVisibility(false)
        press("Enter barcode")
        type(barcode)
        press("Submit")
        app.waitFor { viewModel.content.dialogContent?.dialogStatus.let { it != null && it != DialogStatus.ENTER_BARCODE } }
        return viewModel.content.dialogContent?.dialogStatus
    }

    /** The device's network reaches the internet (a fresh test device reports no capabilities). */
    private fun goOnline() {
        val connectivityManager = app.activity.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    }

    @Test
    fun typedBarcodesAreCheckedAgainstTheCard() {
        val viewModel = scanner()
        press("Enter barcode")
        assertTrue(app.waitFor { viewModel.isQualifyDialogVisible.value })
        assertEquals(DialogStatus.ENTER_BARCODE, viewModel.content.dialogContent?.dialogStatus)

        // Offline the code is not looked up.
        assertEquals(DialogStatus.NO_CONNECTION, typeIn(viewModel, "036000291452"))

        goOnline()
        assertEquals(DialogStatus.QUALIFIED, typeIn(viewModel, "036000291452"))
        val purses = viewModel.content.dialogContent?.purses
        assertNotNull(purses)
        assertEquals(1, purses!!.size)
        assertTrue(viewModel.content.dialogContent!!.sku, viewModel.content.dialogContent!!.sku.contains("036000291452"))

        assertEquals(DialogStatus.NOT_QUALIFIED, typeIn(viewModel, "076222104499"))
        assertEquals(DialogStatus.UNKNOWN, typeIn(viewModel, "123456789012"))
    }

    @Test
    fun anEmptyOrShortBarcodeCannotBeSubmitted() {
        val viewModel = scanner()
        press("Enter barcode")
        assertFalse(isEnabled("Submit"))
        type("036")
        assertFalse(isEnabled("Submit"))
        type("0360")
        assertTrue(isEnabled("Submit"))
        type("")
        assertFalse(isEnabled("Submit"))
        assertEquals(DialogStatus.ENTER_BARCODE, viewModel.content.dialogContent?.dialogStatus)

        // The sheet's info line shows where a barcode is found: an example number, and a way back.
        press("Barcode input info")
        assertTrue(app.screens().toString(), app.waitForScreen("BarcodeExampleFragment"))
        node("012345678905")
        press("Back to barcode entry")
        assertTrue(app.screens().toString(), app.waitFor { "BarcodeExampleFragment" !in app.screens() && "ProductScannerFragment" in app.screens() })
    }
}
