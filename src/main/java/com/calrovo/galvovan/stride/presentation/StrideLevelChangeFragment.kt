/*
 * Shows the result of a stride level change and lets the user submit or cancel it. The navigation
 * arguments are read lazily and handed to a Koin-built view model, and both buttons only forward
 * their clicks to that view model. The toolbar depends on the mode. render is an extension on the
 * binding, so it can use the view fields directly. It either hides the whole container or fills
 * it, switching between a level-up layout and a level-down layout.
 */
package com.calrovo.galvovan.stride.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import com.calrovo.galvovan.common.ui.BaseFragment
import com.calrovo.galvovan.common.ui.ToolbarOptions
import com.calrovo.galvovan.common.ui.ext.gone
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.common.ui.ext.visible
import com.calrovo.galvovan.stride.navigation.LevelChangeMode
import com.calrovo.galvovan.stride.presentation.databinding.FragmentStrideLevelChangeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class StrideLevelChangeFragment :
    BaseFragment<FragmentStrideLevelChangeBinding, StrideLevelChangeContent>() {

    private val navArgs by navArgs<StrideLevelChangeFragmentArgs>()
    /**
     * The parameters are positional: activity id and start date wrapped together, then the current
     * level name, the new level name and the mode. Both names are Strings, so only their position
     * in this list tells them apart.
     */
    override val viewModel: StrideLevelChangeViewModel by viewModel {
        parametersOf(
            StrideArgsData(
                navArgs.activityId,
                navArgs.startDate
            ),
            navArgs.currentLevelName,
            navArgs.newLevelName,
            navArgs.mode
        )
    }

    override fun viewBinding(inflater: LayoutInflater) = FragmentStrideLevelChangeBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.submitButton.setOnClickListener {
            viewModel.onSubmitClicked()
        }
        viewBinding.cancelButton.setOnClickListener {
            viewModel.onCancelClicked()
        }
        // PROGRESSION mode gets a close icon with a spoken label. Every other mode gets a toolbar
        // built from the stride title string instead.
        setToolbarOptions(
            if (navArgs.mode == LevelChangeMode.PROGRESSION) ToolbarOptions(
                navigationIcon = R.drawable.ic_close,
                navigationContentDescription = resources.getString(R.string.close)
            ) else ToolbarOptions(
                resources.getString(R.string.title_stride)
            )
        )
    }

    override fun FragmentStrideLevelChangeBinding.render(content: StrideLevelChangeContent) {
        // When content is not visible, only the container is hidden. The inner views keep whatever
        // values were set last.
        if (content.isVisible) {
            container.visible()
            // A null image resource leaves the previously set image in place and does not clear
            // it.
            content.levelChangeImageRes?.let { levelChangeImage.setImageResource(it) }
            levelChangeImage.contentDescription = content.levelChangeImageContentDescription
            levelChangeTitle.text = content.levelChangeTitle
            levelChangeTitle.setAccessibilityHeadingCompat(true)
            levelChangeDescription.text = content.levelChangeDescription
            // isLevelUp picks the layout. When it is true, the description and the level-up group
            // show. When it is false, they are gone, and the level-down subtitle and description
            // show instead.
            levelChangeDescription.setVisibleElseGone(content.isLevelUp)
            levelDownSubtitle.setVisibleElseGone(!content.isLevelUp)
            levelDownDescription.setVisibleElseGone(!content.isLevelUp)
            levelDownDescription.text = content.levelDownDescription
            levelUpGroup.setVisibleElseGone(content.isLevelUp)
            nextLevelTitle.text = content.newLevelCopyName
            nextLevelTitle.setAccessibilityHeadingCompat(true)
            coinValue.text = content.additionalCoins
            stepsGoalValue.text = content.newStepGoal
            changeEffectiveDate.text = content.effectiveDateText
        } else {
            container.gone()
        }
    }
}
