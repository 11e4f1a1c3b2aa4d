/*
 * Retrofit service with one parameterless GET that emits the user's channel list as an Observable.
 */
package com.belromex.library.provider;

import com.nortevio.data.Channel;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface ChannelApi {

    @GET("/channels/mine/v3")
    Observable<List<Channel>> getChannels();

}
