package com.calrovo.galvovan.stride.presentation

import com.calrovo.galvovan.common.ui.BaseViewModel

/**
 * The calendar's icon legend is a static dialog: it holds no content and only reports its page
 * view through BaseViewModel's analytics.
 */
class StrideLegendViewModel : BaseViewModel<Unit>(Unit)
