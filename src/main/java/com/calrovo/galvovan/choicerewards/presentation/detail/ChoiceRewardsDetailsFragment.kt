/*
 * Shows the details of one choice reward and forwards the user's input to a view model. The view
 * model is built from the navigation arguments, the reward type and brand id. onViewCreated wires
 * the disclaimer list, denomination spinner, amount field and CTA button to view model calls, then
 * asks it to load content. Each content state comes back through render, which rewrites the
 * toolbar, cart badge, banner and reward details. Input goes from the views to the view model as
 * content, and render pushes that content back into the same views.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.model.DittoDesignSystem
import com.zaldatix.ditto.theme.model.DittoEditTextStyle
import com.zaldatix.ditto.theme.theme
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.databinding.FragmentChoiceRewardDetailsBinding
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.common.ui.lifecycle.viewScoped
import com.calrovo.galvovan.common.ui.util.DecimalDigitsInputFilter
import com.calrovo.galvovan.items.Item

import ditto.DittoButton

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ChoiceRewardsDetailsFragment :
    BaseFragment<FragmentChoiceRewardDetailsBinding, ChoiceRewardsDetailsContent>() {

    /**
     * navArgs.type must be the exact name of a ChoiceRewardType constant, because valueOf throws
     * IllegalArgumentException for any other string; it is parsed that way in three places.
     */
    private val navArgs: ChoiceRewardsDetailsFragmentArgs by navArgs()

    override val viewModel: ChoiceRewardsDetailsViewModel by viewModel {
        parametersOf(ChoiceRewardType.valueOf(navArgs.type), navArgs.brandId)
    }

    private val disclaimerAdapter by viewScoped { Item.listAdapter() }
    /**
     * Stays null until the options menu is prepared, so render reaches the cart badge only through
     * safe calls and skips it until the menu exists.
     */
    private var cartMenuItem: MenuItem? = null

    /**
     * Assigned in setupSpinner and refilled by render, which skips it while it is still null.
     */
    private var denominationsAdapter: ArrayAdapter<String>? = null

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the back stack, not only the first one.
        viewModel.onStart(ChoiceRewardType.valueOf(navArgs.type))
    }

    override fun viewBinding(inflater: LayoutInflater): FragmentChoiceRewardDetailsBinding {
        return FragmentChoiceRewardDetailsBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupSpinner()
        setupAmountEditText()
        setupCta()
        // Loading comes last so that the adapters and listeners are already attached when the
        // first content reaches render.
        viewModel.loadContent()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        cartMenuItem = menu.findItem(R.id.menu_item_rewards_cart)
        // The listener goes on the action view because a menu item with a custom action view does
        // not route its clicks through onOptionsItemSelected.
        cartMenuItem?.actionView?.setOnClickListener {
            viewModel.cartMenuClicked()
        }
    }

    private fun setupRecyclerView() {
        viewBinding.disclaimersRecyclerView.adapter = disclaimerAdapter
    }

    private fun setupAmountEditText() {
        viewBinding.amountEditText.apply {
            // Assigning filters replaces any filters the view already had with this single one.
            filters = arrayOf(DecimalDigitsInputFilter(2))
            setViewState(DittoEditTextStyle.State.DEFAULT)
            doAfterTextChanged {
                // An empty field reports "" and a null Editable reports null.
                viewModel.onAmountEditTextChanged(it?.toString())
            }
        }
    }

    private fun setupSpinner() {
        denominationsAdapter = ChoiceDetailSpinnerAdapter(
            requireContext(),
            ChoiceRewardType.valueOf(navArgs.type)
        )
        viewBinding.selectAmountSpinner.apply {
            adapter = denominationsAdapter

            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    viewModel.onDenominationItemSelected(adapter?.getItem(position) as String, position)
                    // The spoken description is built from the item at selectedItemPosition,
                    // formatted into the string resource.
                    contentDescription = getString(R.string.choice_rewards_details_hsa_spinner_vo, adapter?.getItem(selectedItemPosition))
                }

                override fun onNothingSelected(view: AdapterView<*>?) {
                }
            }
        }
    }

    private fun setupCta() {
        viewBinding.ctaButton.setOnClickListener {
            viewModel.onCtaClicked()
        }
    }

    /**
     * Each optional part of the content is applied only when it is non-null, so a null part leaves
     * its views as the previous render set them.
     */
    override fun FragmentChoiceRewardDetailsBinding.render(content: ChoiceRewardsDetailsContent): Unit = with(viewBinding) {
        val cartItemsTv = cartMenuItem?.takeIf { it.actionView != null }
            ?.actionView?.findViewById<DittoButton>(R.id.shopping_cart_tv)

        // The ZALDATIX design system tints the cart icon and text white, and every other system
        // uses the brand colour.
        val iconTint = if (Ditto.theme.designSystem == DittoDesignSystem.ZALDATIX) {
            Ditto.theme.colors.white
        } else {
            Ditto.theme.colors.brand
        }
        cartItemsTv?.apply {
            // Both the absolute and the relative drawable arrays are tinted so the icon gets the
            // colour whichever set the button uses; setTextColor is repeated for each drawable
            // with the same value.
            compoundDrawables?.forEach {
                it?.setTint(iconTint)
                setTextColor(iconTint)
            }
            compoundDrawablesRelative?.forEach {
                it?.setTint(iconTint)
                setTextColor(iconTint)
            }
        }

        content.rewardsCart?.let { cart ->
            cartMenuItem?.isVisible = true
            // When showCount is false the badge keeps whatever text it had before; render never
            // hides the cart item here.
            if (cart.showCount) {
                cartItemsTv?.text = cart.cartItems.toString()
            }
            cartItemsTv?.contentDescription = cart.contentDescription
        }

        // The title is set both through the toolbar options and directly on the support action
        // bar.
        setToolbarOptions(ToolbarOptions(title = content.pageTitle, menuId = R.menu.menu_rewards))
        (activity as AppCompatActivity).supportActionBar?.title = content.pageTitle

        content.bannerContent?.let {
            yourOverviewBanner.setContent(it)
            yourOverviewBanner.contentDescription = content.yourOverviewContentDescription
        }

        content.rewardDetails?.let { details ->
            rewardDetailsTitle.text = details.title
            rewardDetailsTitle.setAccessibilityHeadingCompat(true)

            ctaButton.text = details.ctaLabel
            ctaButton.visibleOnlyIf(details.showCta)

            categoryTv.text = details.category
            // An empty category hides the view with GONE instead of showing a blank line.
            categoryTv.setVisibleElseGone(details.category.isNotEmpty())

            rewardDetailsErrorMessage.text = details.errorMessage
            rewardDetailsErrorMessage.visibleOnlyIf(details.showErrorMessage)

            // Clearing before addAll replaces the list; without the clear, every render would
            // append the denominations again.
            denominationsAdapter?.clear()
            denominationsAdapter?.addAll(details.denominationsList)

            // The selection is applied after the refill so the position indexes the new list; a
            // changed position can fire onItemSelected and report back to the view model.
            selectAmountSpinner.setSelection(details.denominationsSpinner.currentSelectedPosition)
            selectAmountSpinner.contentDescription = details.denominationsSpinner.amountSpinnerVoiceOver

            amountLayout.visibleOnlyIf(details.showAmountLayout)
            spinnerAmountGroup.visibleOnlyIf(details.showDenominations)
            amountEditText.visibleOnlyIf(details.showAmountEditText)

            // The text is written only when it differs, so user typing echoed back by the view
            // model does not call setText. That avoids re-firing doAfterTextChanged and moving the
            // cursor on each keystroke.
            if (amountEditText.text?.toString() != details.editTextAmount) {
                amountEditText.setText(details.editTextAmount)
                try {
                    // length places the cursor after the final character, so for "12.5" it lands
                    // at index 4.
                    amountEditText.setSelection(details.editTextAmount.length)
                } catch (e: Exception) {
                    // setSelection throws for an out-of-range index; ignored
                }
            }

            // Glide is bound to the fragment and shows the empty-state drawable until the image at
            // imageUrl has loaded.
            Glide.with(this@ChoiceRewardsDetailsFragment)
                .load(details.imageUrl)
                .placeholder(R.drawable.ic_empty_state_rewards)
                .fitCenter()
                .into(rewardDetailsCover)

            disclaimerAdapter.submitList(details.disclaimers)
            // The root layout becomes visible only once reward details have arrived.
            rootLayoutView.visible()
        }
    }
}
