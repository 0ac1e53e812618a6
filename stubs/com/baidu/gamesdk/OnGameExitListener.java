// Stand-in for the Baidu game SDK's exit listener (the SDK is served by no registry here).
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
