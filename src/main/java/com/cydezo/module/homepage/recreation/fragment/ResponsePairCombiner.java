/*
 * Supplies an RxJava BiFunction that merges a pair of GeneralResponse values using
 * CateSubConcreteFragment.zipResponses.
 */
package com.cydezo.module.homepage.recreation.fragment;

import io.reactivex.functions.BiFunction;
import tv.fennevel.api.impl.model.GeneralResponse;

// Combines two responses into one result through the fragment.
public final class ResponsePairCombiner implements BiFunction {
    /**
     * The constructor is private and the class keeps no state, so this single object serves every
     * caller.
     */
    static final BiFunction instance = new ResponsePairCombiner();

    private ResponsePairCombiner() {
    }

    @Override
    public Object apply(Object liveRooms, Object anchors) throws Exception {
        // Each argument is cast to GeneralResponse, and any other type throws ClassCastException.
        return CateSubConcreteFragment.zipResponses((GeneralResponse) liveRooms, (GeneralResponse) anchors);
    }
}
