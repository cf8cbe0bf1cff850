/*
 * Service interface declaring no members, hence exposing no callable endpoints.
 */
package com.calrovo.galvovan.network.benefits

interface CycService {

}
