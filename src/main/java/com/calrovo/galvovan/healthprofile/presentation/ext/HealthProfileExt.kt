/*
 * Converts a UserFactsContent into an ordered list of HealthProfileLifestyle rows, with display
 * names taken from string resources. The eight category scores are added in a fixed order, each
 * only when getHealthFactorAreaName maps its source name to a resource. A conditions row is added
 * last, only if there are conditions.
 */
package com.calrovo.galvovan.healthprofile.presentation.ext

import android.content.res.Resources
import com.calrovo.galvovan.healthprofile.interactor.model.CategoryScore
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileLifestyle
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.main.UserFactsContent
import com.calrovo.galvovan.healthprofile.presentation.util.getHealthFactorAreaName

fun UserFactsContent.asList(resources: Resources): List<HealthProfileLifestyle> {
    // The order of the calls below is the order of the rows in the result.
    val listToSubmit = arrayListOf<HealthProfileLifestyle>()
    listToSubmit.addToList(resources, stateOfMindScore)
    listToSubmit.addToList(resources, nicotineScore)
    listToSubmit.addToList(resources, exerciseScore)
    listToSubmit.addToList(resources, dietScore)
    listToSubmit.addToList(resources, alcoholScore)
    listToSubmit.addToList(resources, sleepScore)
    listToSubmit.addToList(resources, weightScore)
    listToSubmit.addToList(resources, stressScore)

    // Skip the conditions entry when there are no conditions
    if (!conditions.isNullOrEmpty()) {
        // This row has a blank source name and description and a value of 0.0. Only its title and
        // its conditions carry data.
        listToSubmit.add(
            HealthProfileLifestyle(
                "",
                resources.getString(R.string.conditions_title),
                "",
                0.0,
                conditions
            )
        )
    }

    return listToSubmit
}

/**
 * Nothing is added when getHealthFactorAreaName returns null for the source name. In that case the
 * result has one fewer row than the number of scores passed in.
 */
private fun ArrayList<HealthProfileLifestyle>.addToList(resources: Resources, categoryScore: CategoryScore) {
    getHealthFactorAreaName(categoryScore.sourceName)?.let { healthProfileItem ->
        add(
            HealthProfileLifestyle(
                categoryScore.sourceName,
                resources.getString(healthProfileItem),
                categoryScore.description,
                categoryScore.value
            )
        )
    }
}
