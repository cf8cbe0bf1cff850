/*
 * Lists the six slides the activity detail item can render.
 */
package com.calrovo.galvovan.stride.presentation

enum class StrideActivityDetailSlide { CONNECT, SLEEP, STEPS, CONNECT_EARN, SLEEP_EARN, STEPS_EARN }
