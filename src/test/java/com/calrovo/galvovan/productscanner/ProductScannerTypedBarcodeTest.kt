package com.calrovo.galvovan.productscanner

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.RewardsBackend
import com.calrovo.galvovan.bundle.GalvovanRallyRewardsBundle
import com.calrovo.galvovan.bundle.RewardsEntryType
import com.calrovo.galvovan.network.infrastructure.BackendEnvironment
import com.calrovo.galvovan.productscanner.presentation.ProductScannerFragment
import com.calrovo.galvovan.productscanner.presentation.ProductScannerViewModel
import com.calrovo.galvovan.productscanner.presentation.dialog.DialogStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The scan-products entry as the host starts it (the bundle's init pointed at the backend
 * stand-in, then the entry fragment for SCAN_PRODUCTS), and a barcode typed in instead of scanned:
 * a product the card pays for qualifies, one it does not pay for does not, an unknown code is
 * unknown.
 */
@RunWith(RobolectricTestRunner::class)
class ProductScannerTypedBarcodeTest {
    private lateinit var backend: RewardsBackend
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        backend = RewardsBackend(RewardsBackend.loadSeed()).start(0)
        GalvovanRallyRewardsBundle.init(
            RuntimeEnvironment.getApplication(),
            GalvovanRallyRewardsBundle.Options(
                serverEnvironment = BackendEnvironment(backend.baseUrl()),
                playStoreUri = "",
                authTokenCallback = { backend.state().accessToken },
                analyticEventCallback = null,
                analyticTriggerCallback = null,
                unauthorizedCallback = null,
                eligibilityIdCallback = null,
                isProduction = false,
            )
        )
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        activity = controller.setup().visible().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val entry = GalvovanRallyRewardsBundle.getInstance().getEntryFragment(RewardsEntryType.SCAN_PRODUCTS)
        activity.supportFragmentManager.beginTransaction().replace(container.id, entry, "scan").commitNow()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /** Runs the main looper until [until] holds or [millis] pass. */
    private fun waitFor(millis: Long = 20_000, until: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(100)
        }
        return false
    }

    private fun fragments(fm: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun scanner(): ProductScannerViewModel {
        assertTrue(fragments().toString(), waitFor { fragments().any { it is ProductScannerFragment && it.isResumed } })
        return fragments().filterIsInstance<ProductScannerFragment>().first().viewModel
    }

    private fun typeIn(viewModel: ProductScannerViewModel, barcode: String): DialogStatus? {
        viewModel.updateQualifyDialogVisibility(false)
        viewModel.submitBarcodeNumber(barcode)
        waitFor { viewModel.content.dialogContent?.dialogStatus.let { it != null && it != DialogStatus.ENTER_BARCODE } }
        return viewModel.content.dialogContent?.dialogStatus
    }

    /** The device's network reaches the internet (a fresh test device reports no capabilities). */
    private fun goOnline() {
        val connectivityManager = activity.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    }

    @Test
    fun typedBarcodesAreCheckedAgainstTheCard() {
        val viewModel = scanner()
        viewModel.onEnterCodeCTAClicked()
        assertEquals(DialogStatus.ENTER_BARCODE, viewModel.content.dialogContent?.dialogStatus)
        assertTrue(viewModel.isQualifyDialogVisible.value)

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
}
