/*
 * Marks how a disclaimer description is encoded: as HTML markup or as annotated text.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

enum class DescriptionType {
  HTML,
  ANNOTATED
}
