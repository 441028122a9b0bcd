/*
 * Holds the one process-wide set of game values: cash and bet as whole units, plus the latest gold
 * price and the price frozen for the put/call round. A single eagerly created instance is reached
 * through ParameterData. All values start at zero, and the setters apply no checks or locking.
 */
package com.dorverex.app.utilities;

/**
 * The game values shared by the main screen, the slot machine and the price graph.
 */
public class GameDataSharedInstance {

    private static final GameDataSharedInstance INSTANCE = new GameDataSharedInstance();

    private int totalCash, gambleValue;
    private double currentValue, valueToPlayOn;

    public static GameDataSharedInstance ParameterData() {
        return INSTANCE;
    }

    public int getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(int totalCash) {
        this.totalCash = totalCash;
    }

    public int getGambleValue() {
        return gambleValue;
    }

    public void setGambleValue(int gambleValue) {
        this.gambleValue = gambleValue;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    public double getValueToPlayOn() {
        return valueToPlayOn;
    }

    public void setValueToPlayOn(double valueToPlayOn) {
        this.valueToPlayOn = valueToPlayOn;
    }
}
