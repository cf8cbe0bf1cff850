package com.calrovo.galvovan.rewards.network.model

/**
 * Population sent with the balance-type query.
 */
enum class BalanceTypePopulation {
    MNR,
    ENI,
}
