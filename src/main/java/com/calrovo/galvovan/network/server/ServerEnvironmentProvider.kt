package com.calrovo.galvovan.network.server

import com.calrovo.galvovan.network.GalvovanNetwork

/**
 * Gives the Koin graph the environment that the host handed to [GalvovanNetwork.init], which
 * stores it before it loads the network modules.
 */
object ServerEnvironmentProvider {
    val serverEnvironment: ServerEnvironment
        get() = GalvovanNetwork.serverEnvironment!!
}
