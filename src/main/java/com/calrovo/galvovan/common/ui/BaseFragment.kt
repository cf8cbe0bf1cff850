/*
 * Provides a generic base fragment that inflates a shared frame (toolbar, pull-to-refresh screen
 * container, loading, full-screen loading, disabled and toast areas) with a theme picked from the
 * app's experience flavor, and places the subclass's own view binding inside the screen container.
 * While the fragment is started, it reads the view model's UI event channel and sends each event
 * to content rendering, error, dialog, menu, toast or navigation handling. Back presses from
 * hardware or the toolbar go to the view model, which answers with routes that this class resolves
 * against the NavController, a browser tab, share or external intents, or permission requests.
 * Dialogs it shows are tracked so that navigation and loading can dismiss them. Binding-based
 * members are usable only between onCreateView and onDestroyView.
 */
package com.calrovo.galvovan.common.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat.IntentBuilder
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.navOptions
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.ui.databinding.FragmentBaseBinding
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import com.calrovo.galvovan.common.ui.dialog.ErrorDialog
import com.calrovo.galvovan.common.ui.dialog.MenuDialog
import com.calrovo.galvovan.common.ui.ext.openCustomTab
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.PageTrackingLifecycleObserver
import com.calrovo.galvovan.common.ui.util.hasPendingOnBackPressedFromToolbar
import ditto.dialog.AlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber
import com.calrovo.galvovan.common.model.ExperienceFlavor

/**
 * ViewBindingT is the subclass's own screen binding, and ContentT is the value type that the view
 * model emits and that render draws.
 */
abstract class BaseFragment<ViewBindingT : ViewBinding, ContentT> : Fragment() {
    /**
     * Injected lazily through Koin and read only in onCreateView to choose the theme for the
     * experience flavor.
     */
    private val appInfo: AppInfo by inject()
    abstract val viewModel: BaseViewModel<ContentT>
    /**
     * When non-null with autoLogEventOnStart set, it is sent to the view model on every start that
     * has a view; the adobe info below is sent on such starts whenever it is non-null.
     */
    open val amplitudeEventInfo: AmplitudeEventInfo? = null
    open val adobeEventInfo: AdobeEventInfo? = null
    /**
     * When set, it decides whether the pull-to-refresh container treats the child as scrolled up,
     * which blocks the refresh gesture while it returns true.
     */
    open val canChildScrollUpCallback: (() -> Boolean)? = null
    /**
     * Registered on the fragment lifecycle in onCreateView; the default observer ignores all
     * events.
     */
    protected open val lifecycleObserver: LifecycleObserver = DO_NOTHING_OBSERVER
    /**
     * Passed to the page tracking observer that onCreateView registers.
     */
    protected open val viewTag: String = ""

    /**
     * Cleared in onDestroyView; handleContent, handleToast and showLoading use !! on the bindings,
     * so they must only run while a view exists.
     */
    private var fragmentBaseBinding: FragmentBaseBinding? = null
    /**
     * A new scope is created on each start that has a view and is cancelled in onStop, so UI
     * events are only consumed between the two.
     */
    private var uiEventsScope: CoroutineScope? = null
    /**
     * Holds the pending fade-out of the current toast so that a newer toast can cancel it.
     */
    private var hideToastJob: Job? = null
    private var contextThemeWrapper: Context? = null
    /**
     * Starts as the private NO_CONTENT object so the first content after each view creation is
     * rendered, even a null value.
     */
    private var lastContent: Any? = NO_CONTENT
    /**
     * Holds the menu resource last inflated into the toolbar; it is reset in onCreateView because
     * a fresh toolbar has no menu.
     */
    private var lastMenuId: Int? = null
    /**
     * Holds the options last set by a subclass, so they can be restored after full-screen loading
     * hides the toolbar.
     */
    private var currentToolbarOptions: ToolbarOptions? = null
    /**
     * Every dialog shown by this class is added here so that dismissDialogs can close them
     * together.
     */
    private val shownDialogs = mutableListOf<Dialog>()
    /**
     * Simple class names of observers already added; the list lives as long as the fragment, so a
     * recreated view does not add the same observers again.
     */
    private val lifecycleObservers = mutableListOf<String>()

    /**
     * Throws IllegalArgumentException through requireNotNull when read outside the view's
     * lifetime.
     */
    protected val viewBinding: ViewBindingT
        get() = requireNotNull(screenContainerBinding) {
            "'viewBinding' can only be accessed after 'onCreateView' and before 'onDestroyView' of 'BaseFragment'."
        }
    private var screenContainerBinding: ViewBindingT? = null

    /**
     * Called on the subclass binding only when the new content value differs from the last one
     * rendered.
     */
    abstract fun ViewBindingT.render(content: ContentT)

    /**
     * Receives the inflater cloned with the flavor theme; onCreateView adds the returned root to
     * the screen container.
     */
    abstract fun viewBinding(inflater: LayoutInflater): ViewBindingT

    /**
     * Enabled from creation, so back presses reach the view model instead of the default handling.
     * The source is TOOLBAR when the hosting activity reports a pending toolbar back press, and
     * HARDWARE otherwise.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackEvent(
                if ((activity as? BaseGalvovanActivity)?.hasPendingOnBackPressedFromToolbar() == true) {
                    BackEventSource.TOOLBAR
                } else {
                    BackEventSource.HARDWARE
                }
            )
        }
    }

    /**
     * Suspends because every NavController lookup first waits for the activity's navigation graph.
     * Open dialogs are dismissed before any route runs. Routes that need a NavController do
     * nothing when none is found.
     */
    internal suspend fun handleNavigation(route: Route) {
        Timber.i(this::class.java.simpleName + " navigation: " + route)
        dismissDialogs()
        when (route) {
            is Route.InternalDirections -> try {
                // Navigation runtime exceptions are logged and swallowed, so a bad direction
                // leaves the current screen in place.
                navControllerOrNull()?.navigate(route.value)
            } catch (e: RuntimeException) {
                Timber.e(e, "Failed to navigate to $route")
            }
            is Route.InternalUri -> {
                navControllerOrNull()?.let { navController ->
                    handleInternalUri(navController, route)
                }
            }
            is Route.Back -> navControllerOrNull()?.let { navController ->
                navigateBack(navController, route.source)
            }
            is Route.BrowserTab -> activity?.run {
                // When no browser can open the uri, the view model is told so that it can react.
                if (!openCustomTab(route.uri)) viewModel.onFailedToFindTargetForIntent()
            }
            is Route.PermissionsRequest -> requestPermissions(route.permissions.toTypedArray(), route.requestCode)
            is Route.ShareIntent -> handleShareIntent(route)
            is Route.ExternalIntent -> handleExternalIntent(route)
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i(this::class.java.simpleName + " onCreate")
        // Tied to this fragment's lifecycle, so the callback only receives back presses while the
        // fragment is started, and it is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.i(this::class.java.simpleName + " onCreateView")
        // Returning null creates no view; onStart then sees the missing view and pops this
        // destination.
        if (!viewModel.shouldCreateView(arguments?.getString("callback_id"))) return null
        lastMenuId = null
        // Override the context theme based on the current experience of the app
        contextThemeWrapper = ContextThemeWrapper(activity, appInfo.experienceFlavor.getTheme())
        // The cloned inflater makes the base frame and the subclass view inflate with the flavor
        // theme.
        val contextInflater = inflater.cloneInContext(contextThemeWrapper)
        val fragBaseBinding = FragmentBaseBinding.inflate(contextInflater, container, false).also {
            fragmentBaseBinding = it
        }
        val container = fragBaseBinding.screenContainer.apply {
            screenContainerBinding = viewBinding(contextInflater).also { addView(it.root) }
        }
        // With no refresh action, the container is disabled and the swipe gesture does nothing.
        container.isEnabled = (viewModel.pullToRefreshAction != null)
        viewModel.pullToRefreshAction?.let { action ->
            container.setColorSchemeColors(Ditto.theme.colors.accent)
            container.setOnRefreshListener {
                // The spinner is stopped later, when showLoading receives a null loading state.
                container.isRefreshing = true
                action()
            }
        }
        canChildScrollUpCallback?.let {
            fragBaseBinding.screenContainer.setOnChildScrollUpCallback { _, _ -> it.invoke() }
        }
        // Reapplies the accent color once the view lifecycle reaches CREATED, using the theme
        // current at that moment.
        registerUpdatePullToRefreshColors()
        // Both observers go through the name check, so a repeated onCreateView adds neither a
        // second time.
        considerAddingObserver(lifecycleObserver)
        considerAddingObserver(PageTrackingLifecycleObserver(viewTag))
        return fragBaseBinding.root
    }

    /**
     * Passing saveToolbarOptions as false changes the toolbar without replacing the options that
     * showLoading later restores. Null options hide the toolbar and turn the fragment's own
     * options menu on; non-null options show the toolbar and turn it off.
     */
    private fun setToolbarOptions(toolbar: Toolbar, toolbarOptions: ToolbarOptions?, saveToolbarOptions: Boolean = true) {
        if (saveToolbarOptions) {
            currentToolbarOptions = toolbarOptions
        }
        toolbar.visibleOnlyIf(toolbarOptions != null)
        setHasOptionsMenu(toolbarOptions == null)

        toolbarOptions?.let { options ->
            toolbar.setOnMenuItemClickListener {
                // Toolbar menu clicks are routed to onOptionsItemSelected, so subclasses handle
                // them as they would options menu items.
                onOptionsItemSelected(it)
            }

            // A null icon means none, 0 means a back arrow drawn in the design-system color (white
            // for ZALDATIX, black otherwise), and any other value is used as a drawable resource id.
            when (val navigationIcon = options.navigationIcon) {
                null -> toolbar.navigationIcon = null
                0 -> {
                    val color = if (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX) R.color.white else R.color.black
                    val drawable = DrawerArrowDrawable(context).apply {
                        this.color = ResourcesCompat.getColor(resources, color, null)
                        progress = 1f // full arrow
                    }
                    toolbar.navigationIcon = drawable
                }
                else -> toolbar.setNavigationIcon(navigationIcon)
            }

            toolbar.setNavigationOnClickListener {
                // Toolbar clicks always report TOOLBAR, which navigateBack turns into navigateUp
                // rather than popBackStack.
                viewModel.onBackEvent(BackEventSource.TOOLBAR)
            }

            options.navigationContentDescription?.let {
                toolbar.setNavigationContentDescription(it)
            }

            toolbar.title = options.title ?: ""
            // Marks the toolbar's title text view as an accessibility heading only when the title
            // is not blank.
            toolbar.children.firstOrNull { it is TextView }?.also { textView ->
                textView.setAccessibilityHeadingCompat(!options.title.isNullOrBlank())
            }

            // Worked cases: last 5 and new null clears the menu; last null and new 7 inflates menu
            // 7; last 7 and new 7 changes nothing; last 7 and new 8 inflates menu 8.
            if (lastMenuId != null && options.menuId == null) {
                // hide menu if previously set and currently null
                toolbar.menu.clear()
            } else if (options.menuId != null && options.menuId != lastMenuId) {
                // set menu if not previously set or different from last
                toolbar.inflateMenu(options.menuId)
                // Lets a subclass adjust the newly inflated items before they are shown.
                onPrepareOptionsMenu(toolbar.menu)
            }
            // Recorded after every non-null options call, so the next call compares against the
            // menu that is in the toolbar now.
            lastMenuId = options.menuId
        }
    }

    private fun registerUpdatePullToRefreshColors() {
        // Runs on the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            fragmentBaseBinding?.screenContainer?.setColorSchemeColors(Ditto.theme.colors.accent)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Missing arguments give a null callback id and a false isFtue flag.
        viewModel.onViewStateRestoredEvent(
            resultCallbackId = arguments?.getString("callback_id"),
            isFtue = arguments?.getBoolean("isFtue") ?: false
        )
    }

    override fun onStart() {
        super.onStart()
        Timber.i(this::class.java.simpleName + " onStart")
        // Observe UI events only if the view has been created
        if (view != null) {
            observeUiEvents()
            // orFalse makes a null info or a null flag count as false, so nothing is logged in
            // that case.
            if (amplitudeEventInfo?.autoLogEventOnStart.orFalse()) {
                viewModel.onStartEvent(amplitudeEventInfo = amplitudeEventInfo)
            }
            if (adobeEventInfo != null) {
                viewModel.onStartEvent(adobeEventInfo = adobeEventInfo)
            }
        } else {
            // Attempt to pop a view that has not been created properly
            lifecycleScope.launch { navControllerOrNull()?.popBackStack() }
        }
    }

    override fun onStop() {
        // Ending the scope here stops event delivery, so events emitted while the fragment is
        // stopped are only seen if the channel keeps them for the next start.
        uiEventsScope?.cancel()
        super.onStop()
        Timber.i(this::class.java.simpleName + " onStop")
    }

    override fun onDestroyView() {
        // Reset values, in case view is recreated
        lastContent = NO_CONTENT
        fragmentBaseBinding = null
        screenContainerBinding = null
        super.onDestroyView()
        Timber.i(this::class.java.simpleName + " onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.i(this::class.java.simpleName + " onDestroy")
    }

    /**
     * Shows either the disabled-state container or the screen container, never both.
     */
    protected fun showDisabledState(isDisabled: Boolean) {
        val fragmentBaseBinding = requireNotNull(fragmentBaseBinding) {
            "'showDisabledState' can only be called after 'onCreateView' and before 'onDestroyView' of 'BaseFragment'."
        }
        fragmentBaseBinding.disabledStateContainer.visibleOnlyIf(isDisabled)
        fragmentBaseBinding.screenContainer.visibleOnlyIf(!isDisabled)
    }

    protected fun setToolbarOptions(toolbarOptions: ToolbarOptions?) {
        val fragmentBaseBinding = requireNotNull(fragmentBaseBinding) {
            "'setToolbarOptions' can only be called after 'onCreateView' and before 'onDestroyView' of 'BaseFragment'."
        }
        // This overload saves the options, so they also become the ones restored after loading
        // ends.
        setToolbarOptions(fragmentBaseBinding.toolbar, toolbarOptions)
    }

    /**
     * Default shows a delayed inline indicator with optional text; FullScreen hides the toolbar
     * and shows the full-screen layout; null hides both indicators, stops the pull-to-refresh
     * spinner and restores the saved toolbar.
     */
    private fun showLoading(loadingUi: LoadingUi?) {
        with(fragmentBaseBinding!!) {
            when (loadingUi) {
                is LoadingUi.Default -> {
                    // Dismiss any dialogs when starting to load
                    dismissDialogs()
                    // Show default loading if not already showing
                    if (loadingIndicatorContainer.visibility != View.VISIBLE) {
                        // The indicator stays transparent for the first 300 ms and then fades in
                        // over 100 ms, so a load that ends sooner hides the container before the
                        // indicator becomes visible.
                        loadingIndicatorView.alpha = 0.0F

                        loadingIndicatorContainer.visibility = View.VISIBLE
                        loadingIndicatorView.animate()
                            .setStartDelay(300)
                            .setDuration(100)
                            .alpha(1.0F)
                            .start()
                    }
                    loadingText.text = loadingUi.text ?: ""
                    fullscreenLoading.root.visibility = View.GONE
                }
                LoadingUi.FullScreen -> {
                    // Hidden without saving, so the null case below can bring back the subclass's
                    // options.
                    setToolbarOptions(toolbar, null, saveToolbarOptions = false)
                    fullscreenLoading.root.visibility = View.VISIBLE
                    loadingIndicatorContainer.visibility = View.GONE
                }
                null -> {
                    // If refreshing restore full screen and toolBar
                    screenContainer.isRefreshing = false
                    loadingIndicatorContainer.visibility = View.GONE
                    fullscreenLoading.root.visibility = View.GONE
                    // When no options were ever saved, this keeps the toolbar hidden.
                    setToolbarOptions(currentToolbarOptions)
                }
            }
        }
    }

    private fun observeUiEvents() {
        // A new MainScope is created each time; onStop cancels it, which ends this loop.
        uiEventsScope = MainScope().apply {
            launch {
                for (event in viewModel.uiChannelReceiver.observe(this)) {
                    // Each handler runs only while the fragment lifecycle is at least STARTED and
                    // suspends otherwise.
                    whenStarted {
                        Timber.d("[" + this@BaseFragment::class.java.simpleName + "] UI event: " + event)
                        when (event) {
                            is UiEvent.Content -> handleContent(event)
                            is UiEvent.Error -> handleError(event)
                            is UiEvent.Dialog -> handleDialog(event)
                            is UiEvent.Toast -> handleToast(event)
                            is UiEvent.Menu -> handleMenu(event)
                            is UiEvent.Navigation -> handleNavigation(event.route)
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    @JvmSynthetic
    internal fun handleContent(content: UiEvent.Content<out ContentT>) {
        // The loading state is applied on every content event, even when the value is unchanged.
        // For example, the same list sent twice with loading then null draws the list once and
        // still hides the indicator on the second event.
        showLoading(content.loadingUi)
        if (content.value != lastContent) {
            screenContainerBinding!!.render(content.value)
            lastContent = content.value
        }
    }

    @JvmSynthetic
    internal fun handleError(event: UiEvent.Error) {
        // The error handler first closes any Compose pull-to-refresh indicator through the view
        // model's optional hook.
        viewModel.dismissComposePullToRefresh?.invoke()
        // With no context, no dialog is shown, but the deep link analytic below still runs.
        context?.also<Context> { context ->
            shownDialogs.add(
                ErrorDialog(
                    context = context,
                    title = event.title,
                    message = event.message,
                    description = event.description,
                    canGoBack = event.canGoBack,
                    errorAction = event.errorAction,
                ).also {
                    it.show()
                    it.setOnDismissListener {
                        // Installed after show; dismissing through dismissDialogs runs this
                        // listener as well.
                        handleNavigateBackOnError(event)
                    }
                }
            )
        }

        handleDeeplinkFailedNavigation()
    }

    private fun handleDeeplinkFailedNavigation() {
        // Only reports when the launching intent has both data and an action; the data uri string
        // goes to the view model.
        val intentData = activity?.intent?.data ?: return
        activity?.intent?.action ?: return
        viewModel.trackDeepLinkErrorAnalytic(intentData.toString())
    }

    private fun handleNavigateBackOnError(event: UiEvent.Error) {
        // Launched on the UI event scope because navigation suspends; when the scope is null or
        // already cancelled by onStop, no back navigation happens.
        uiEventsScope?.launch {
            if ((event.errorAction as? ErrorAction.Close)?.navigateBack == true) {
                // HARDWARE makes navigateBack use popBackStack instead of navigateUp.
                handleNavigation(Route.Back(BackEventSource.HARDWARE))
            }
        }
    }

    @JvmSynthetic
    internal fun handleDialog(event: UiEvent.Dialog) {
        when (event) {
            is UiEvent.Dialog.Standard -> handleStandardDialog(event)
            is UiEvent.Dialog.SingleChoice -> handleSingleChoiceDialog(event)
        }
    }

    private fun handleStandardDialog(event: UiEvent.Dialog.Standard) {
        context?.also<Context> { context ->
            val builder = buildDialog(
                context = context,
                event = event
            )
            shownDialogs.add(
                builder.create().apply {
                    // The cancel callback runs only when the dialog is cancelled, for example by
                    // back or an outside touch when cancelable, and not when a button closes it.
                    event.doOnCancel?.let { doOnCancel -> setOnCancelListener { doOnCancel() } }
                }.also {
                    it.show()
                    // The builder styles the dialog after it has been shown.
                    builder.styleDialog(it)
                }
            )
        }
    }

    private fun handleSingleChoiceDialog(event: UiEvent.Dialog.SingleChoice) {
        var checkedItem = event.checkedItem
        context?.also<Context> { context ->
            val builder = AlertDialogBuilder(context)
                .setIsCancelable(event.isCancelable)
                .setSingleChoiceItems(event.items.toTypedArray(), event.checkedItem) { _, which ->
                    checkedItem = which
                }
                .apply {
                    event.positiveAction
                    event.negativeAction
                    // A non-blank content description needs the custom title layout, because it
                    // sets the text and its spoken description separately.
                    if (!event.titleContentDescription.isNullOrBlank()) {
                        val titleView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_title, null, false)
                        titleView.findViewById<TextView>(R.id.alertTitle)?.apply {
                            text = event.title
                            contentDescription = event.titleContentDescription
                        }
                        setCustomTitle(titleView)
                    } else {
                        event.title?.let { setTitle(it) }
                    }
                }
            shownDialogs.add(
                builder.create().apply {
                    event.doOnCancel?.let { doOnCancel -> setOnCancelListener { doOnCancel() } }
                }.also {
                    it.show()
                    builder.styleDialog(it)
                }
            )
        }
    }

    @JvmSynthetic
    internal fun handleMenu(event: UiEvent.Menu) {
        context?.also<Context> { context ->
            event.menu
            shownDialogs.add(
                MenuDialog(
                    context = context,
                    menuData = event.menu ?: return@also
                ).also {
                    it.show()
                }
            )
        }
    }

    @JvmSynthetic
    internal fun handleToast(event: UiEvent.Toast) = with(fragmentBaseBinding!!) {
        // Cancel hide toast job, in case it is still pending
        hideToastJob?.cancel()
        // Show Toast
        toastLayout.alpha = 0.0F
        event.paddingOptions
        toastLayout.setContent(
            event.title,
            event.messageLine1,
            event.messageLine2,
            null,
            event.isSingleLine
        )
        fade(this, visible = true)
        // Resubmit job to hide Toast
        hideToastJob = viewLifecycleOwner.lifecycleScope.async {
            delay(event.displayForMillis)
            fade(this@with, visible = false)
        }
    }

    /**
     * A title is shown as an accessibility heading through the custom title layout only when the
     * event asks for it. Each of the three buttons is added only when its action is present, and a
     * click calls that action's onClick.
     */
    private fun buildDialog(context: Context, event: UiEvent.Dialog.Standard) =
        AlertDialogBuilder(context).apply {
            event.title?.let { title ->
                if (event.isTitleAccessibilityHeading) {
                    val titleView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_title, null, false)
                    titleView.findViewById<TextView>(R.id.alertTitle)?.apply {
                        text = title
                        setAccessibilityHeadingCompat(true)
                    }
                    setCustomTitle(titleView)
                } else {
                    setTitle(title)
                }
            }
            setMessage(event.message)
            setIsCancelable(event.isCancelable)
            event.neutralAction?.let { neutralAction ->
                setNeutralButton(neutralAction.name) { _, _ -> neutralAction.onClick() }
            }
            event.positiveAction?.let { positiveAction ->
                setPositiveButton(positiveAction.name) { _, _ -> positiveAction.onClick() }
            }
            event.negativeAction?.let { negativeAction ->
                setNegativeButton(negativeAction.name) { _, _ -> negativeAction.onClick() }
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request and result codes reach the view model; the returned Intent is not
        // passed on.
        viewModel.onActivityResult(requestCode, resultCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Copies the permission array into a new array before handing it to the view model.
        viewModel.onRequestPermissionsResult(arrayOf(*permissions), requestCode, grantResults)
    }

    /**
     * Waits for the navigation graph when the host is a BaseGalvovanActivity. findNavController
     * throws IllegalStateException when no NavController can be found, which is logged and turned
     * into null.
     */
    private suspend fun navControllerOrNull(): NavController? = try {
        (activity as? BaseGalvovanActivity)?.awaitNavGraphReady()
        findNavController()
    } catch (e: IllegalStateException) {
        Timber.e(e, "findNavController error")
        null
    }

    /**
     * Floating destinations are popped first, then TOOLBAR navigates up and any other source,
     * including null, pops the back stack.
     */
    private fun navigateBack(
        navController: NavController,
        source: BackEventSource?
    ) {
        popFloatingWindows(navController)
        when (source) {
            BackEventSource.TOOLBAR -> {
                navController.navigateUp()
            }
            else -> {
                navController.popBackStack()
            }
        }

        // Forces the activity to be finished when back pressing on the last frag
        if (navController.currentDestination == null) {
            // Disabling the callback first sends the re-dispatched back press to the other
            // handlers instead of back into this fragment's view model.
            onBackPressedCallback.isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
            activity?.finish()
        }
    }

    /**
     * Pops repeatedly, so stacked floating windows such as a sheet over a dialog are all removed
     * before the real back step.
     */
    private fun popFloatingWindows(navController: NavController) {
        // BottomSheet / DialogFragment are added to the BackStack, so these floating windows
        // (like a BottomSheet) are removed before popping the current navigation stack
        while (navController.currentDestination is FloatingWindow) {
            navController.popBackStack()
        }
    }

    /**
     * Searches the graph's top-level destinations for one that matches the uri. When one is found,
     * it navigates with the single-top flag and the requested pop behaviour; when none is found,
     * the view model is told that the deep link failed.
     */
    private fun handleInternalUri(navController: NavController, route: Route.InternalUri) {
        navController.graph
            .firstOrNull { it.hasDeepLink(route.value) }
            ?.also { _ ->
                navController.navigate(
                    route.value,
                    navOptions {
                        launchSingleTop = route.singleTop
                        when (val popAction = route.popAction) {
                            Route.InternalUri.PopAction.PopCurrentDestination -> {
                                // With no current destination, nothing is popped, and the
                                // navigation simply adds the target.
                                navController.currentDestination?.id?.let { currentDestinationId ->
                                    popUpTo(currentDestinationId) { inclusive = true }
                                }
                            }
                            is Route.InternalUri.PopAction.PopUpToId -> {
                                // For example, PopUpToId(id, inclusive = false) keeps destination
                                // id on the stack and removes everything above it.
                                popUpTo(popAction.destinationId) { inclusive = popAction.inclusive }
                            }
                            is Route.InternalUri.PopAction.PopUpToDeepLinkDestination -> {
                                // Pop until we find the previous deep link
                                navController.graph
                                    .firstOrNull { it.hasDeepLink(popAction.uri) }
                                    ?.also { deepLinkDestination ->
                                        popUpTo(deepLinkDestination.id) {
                                            inclusive = popAction.inclusive
                                        }
                                    }
                            }
                            else -> Unit
                        }
                    }
                )
            }
            ?: viewModel.onFailedToHandleDeepLink()
    }

    private fun handleShareIntent(route: Route.ShareIntent) {
        // requireActivity throws when the fragment is not attached, unlike the external intent
        // path, which does nothing.
        val activityForIntent = requireActivity()
        val intentBuilder = IntentBuilder.from(activityForIntent)
            .setText(route.text)
            .setType(route.mimeType)

        route.chooserTitle?.let {
            intentBuilder.setChooserTitle(it)
        }
        route.subject?.let {
            intentBuilder.setSubject(it)
        }
        // The map is used only for its side effect of adding each attachment stream.
        route.attachments?.map {
            intentBuilder.addStream(it)
        }

        val shareIntent = intentBuilder.intent

        route.data?.let {
            shareIntent.data = it
        }
        route.flags?.let {
            shareIntent.addFlags(it)
        }

        // A requestCode starts the share for a result that comes back through onActivityResult;
        // without one, a plain start is used. When no activity resolves the intent, the view model
        // is told.
        shareIntent.resolveActivity(activityForIntent.packageManager)?.also {
            route.requestCode?.let { this.startActivityForResult(shareIntent, it) } ?: startActivity(shareIntent)
        } ?: run {
            viewModel.onFailedToFindTargetForIntent()
        }
    }

    private fun handleExternalIntent(route: Route.ExternalIntent) {
        // Does nothing when the fragment has no activity.
        activity?.let {
            val intent = Intent(route.action, route.uri)
            route.packageName?.let { intent.setPackage(it) }
            route.extras?.let { intent.putExtras(it) }

            intent.resolveActivity(it.packageManager)?.also {
                route.requestCode?.let { this.startActivityForResult(intent, it) } ?: startActivity(intent)
            } ?: run {
                viewModel.onFailedToFindTargetForIntent()
            }
        }
    }

    private fun dismissDialogs() {
        // Dismissing an error dialog here runs its dismiss listener, so an error whose Close
        // action asks to navigate back also launches a back navigation.
        shownDialogs.forEach { it.dismiss() }
        shownDialogs.clear()
    }

    private fun considerAddingObserver(lifecycleObserver: LifecycleObserver) {
        // Observers are deduplicated by class simple name, so a second observer of the same class
        // is never added even when it is a different instance.
        val serializedName = lifecycleObserver::class.java.simpleName
        if (!lifecycleObservers.contains(serializedName)) {
            lifecycle.addObserver(lifecycleObserver)
            lifecycleObservers.add(serializedName)
        }
    }

    companion object {
        /**
         * A private instance that no content value refers to, used to mark that nothing has been
         * rendered yet.
         */
        private val NO_CONTENT = Any()
        /**
         * Default observer that ignores every lifecycle event.
         */
        private val DO_NOTHING_OBSERVER = LifecycleEventObserver { _, _ -> }

        /**
         * Animates only the toast's alpha over 300 ms; visibility is left unchanged.
         */
        private fun fade(binding: FragmentBaseBinding, visible: Boolean) {
            binding.toastLayout.animate()
                .alpha(if (visible) 1.0F else 0.0F)
                .setDuration(300)
                .start()
        }
    }
}

/**
 * The when has no else branch, so it compiles only while these two cases cover every
 * ExperienceFlavor value, and a new flavor needs its own theme here.
 */
internal fun ExperienceFlavor.getTheme(): Int = when (this) {
    ExperienceFlavor.RALLY -> R.style.AppTheme_Rally
    ExperienceFlavor.UHC -> R.style.AppTheme_Uhc
}
