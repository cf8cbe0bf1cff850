// Stand-in for the rewards backends' routing: the one list of endpoint files the backend stand-in
// serves. Each file is a class with a static register(backend, state).
package backend;

import backend.choicerewards.ChoiceRewardsEndpoints;
import backend.devices.DevicesEndpoints;
import backend.gymcheckin.GymCheckInEndpoints;
import backend.healthprofile.HealthProfileEndpoints;
import backend.productscanner.ProductScannerEndpoints;
import backend.rallyrewards.RallyRewardsEndpoints;
import backend.rewards.RewardsEndpoints;
import backend.rewardfeatures.AuctionsEndpoints;
import backend.rewardfeatures.DonationsEndpoints;
import backend.rewardfeatures.MarketplaceEndpoints;
import backend.rewardfeatures.SweepstakesEndpoints;
import backend.stride.StrideEndpoints;
import backend.ucard.UCardEndpoints;

public final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(RewardsBackend backend, BackendState state) {
        CoreEndpoints.register(backend, state);
        HealthProfileEndpoints.register(backend, state);
        RewardsEndpoints.register(backend, state);
        DevicesEndpoints.register(backend, state);
        AuctionsEndpoints.register(backend, state);
        SweepstakesEndpoints.register(backend, state);
        DonationsEndpoints.register(backend, state);
        MarketplaceEndpoints.register(backend, state);
        StrideEndpoints.register(backend, state);
        GymCheckInEndpoints.register(backend, state);
        ChoiceRewardsEndpoints.register(backend, state);
        ProductScannerEndpoints.register(backend, state);
        UCardEndpoints.register(backend, state);
        RallyRewardsEndpoints.register(backend, state);
    }
}
