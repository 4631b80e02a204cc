/*
 * Click listener for a game row's layout that keeps the holder and game given at bind time and
 * opens that game's detail page through the holder.
 */
package com.cydezo.module.game.adapter;

import android.view.View;

import com.cydezo.module.game.model.GameCenterModel;

public final class GameItemClickListener implements View.OnClickListener {
	private final GameCenterAdapter.GameViewHolder holder;
	private final GameCenterModel.GameBean game;

	GameItemClickListener(GameCenterAdapter.GameViewHolder holder, GameCenterModel.GameBean game) {
		this.holder = holder;
		this.game = game;
	}

	@Override public void onClick(View v) {

		holder.showGameDetail(game, v);
	}
}
