/*
 * Process-wide singleton, built eagerly when the class loads, that is handed to the game SDK as
 * its callback.
 */
package com.gardetro.cleanmaster.empower;

/**
 * 交给 EmPower SDK 的游戏回调
 */
public class GameCallbackProvider {
    private static final GameCallbackProvider INSTANCE = new GameCallbackProvider();

    public static GameCallbackProvider getInstance() {
        return INSTANCE;
    }
}
