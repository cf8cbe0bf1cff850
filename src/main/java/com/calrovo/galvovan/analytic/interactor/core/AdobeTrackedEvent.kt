/*
 * Declares AdobeTrackedEvent, a class with no properties or behaviour.
 */
package com.calrovo.galvovan.analytic.interactor.core

class AdobeTrackedEvent()
