/*
 * Creates a new ListAdapter; Java callers reach it through the ListAdapterKt class.
 */
@file:JvmName("ListAdapterKt")

package com.calrovo.galvovan.common.ui.recyclerview

fun listAdapter(): ListAdapter = ListAdapter()
