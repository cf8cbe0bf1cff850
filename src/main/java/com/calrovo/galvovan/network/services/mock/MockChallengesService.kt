/*
 * Mock-data implementation of ChallengesService, tagged with the MockService marker interface.
 */
package com.calrovo.galvovan.network.services.mock

import com.calrovo.galvovan.network.model.mock.MockChallengeDataUtil
import com.calrovo.galvovan.network.services.ChallengesService

class MockChallengesService(mockDataUtil: MockChallengeDataUtil) : ChallengesService, MockService
