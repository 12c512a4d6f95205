/*
 * Receives the result of the FeatureLoader started by HomeGameAreaFragment.loadData and pushes the
 * loaded area into that fragment's views. Both outcomes clear the fragment's areaLoader as their
 * last step.
 */
package com.melrivik.home;

import com.melrivik.net.ApiCallback;

class AreaLoadCallback implements ApiCallback {

    final HomeGameAreaFragment gameArea;

    AreaLoadCallback(HomeGameAreaFragment gameFra) {
        gameArea = gameFra;
    }
    
    @Override
    public void onError(int code, String msg) {
        if (null!=gameArea.hostActivity&&!gameArea.hostActivity.isFinishing()) {
            gameArea.showError();
        }
        gameArea.areaLoader = null;
    }

    @Override
    public void onSuccess(Object result) {
        // The UI is touched only while the host activity exists and is not finishing. The loader's
        // lists are read here before areaLoader is cleared below, so that order must stay.
        if (null!=gameArea.hostActivity&&!gameArea.hostActivity.isFinishing()) {
            gameArea.showContent();
            gameArea.headerLayout.setBannerBeans(gameArea.areaLoader.getBannerList(),
                    gameArea.gameId, gameArea.gameName);
            gameArea.headerLayout.setRecommendInfo(
                    gameArea.areaLoader.getRecommendInfo(),
                    gameArea.gameId);
            gameArea.showGameArea(
                    gameArea.areaLoader.getExtraList(),
                    gameArea.areaLoader.getTopList(),
                    gameArea.areaLoader.getFeatureList());
        }
        gameArea.areaLoader = null;
    }

}
