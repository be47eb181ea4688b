/*
 * Serializable holder for a weekly plan: one day list plus seven per-day period lists, with public
 * fields mirrored by getters and setters.
 */
package com.belvirex.androidmysdk.setting.bean.home.cameraSwitch;

import java.io.Serializable;
import java.util.List;

/**
 * A weekly plan: week lists the days (1 Monday .. 7 Sunday) it runs on, week1..week7 hold each day's periods as "HH:mm-HH:mm".
 */
public class ScheduleBean implements Serializable {
    /**
     * Nothing here ties week to week1..week7: a plan on Monday and Wednesday, 08:00-12:00, sets
     * week to [1, 3] and week1 and week3 each to ["08:00-12:00"], and no code checks that the two
     * agree.
     */
    public List<Integer> week;
    /**
     * For Java serialization to succeed, the list objects actually stored must themselves be
     * serializable, such as an ArrayList.
     */
    public List<String> week1;
    public List<String> week2;
    public List<String> week3;
    public List<String> week4;
    public List<String> week5;
    public List<String> week6;
    public List<String> week7;

    public List<Integer> getWeek() {
        return week;
    }

    /**
     * Setters store the caller's list itself, not a copy, so later changes to that list show
     * through in this bean.
     */
    public void setWeek(List<Integer> week) {
        this.week = week;
    }

    public List<String> getWeek1() {
        return week1;
    }

    public void setWeek1(List<String> week1) {
        this.week1 = week1;
    }

    public List<String> getWeek2() {
        return week2;
    }

    public void setWeek2(List<String> week2) {
        this.week2 = week2;
    }

    public List<String> getWeek3() {
        return week3;
    }

    public void setWeek3(List<String> week3) {
        this.week3 = week3;
    }

    public List<String> getWeek4() {
        return week4;
    }

    public void setWeek4(List<String> week4) {
        this.week4 = week4;
    }

    public List<String> getWeek5() {
        return week5;
    }

    public void setWeek5(List<String> week5) {
        this.week5 = week5;
    }

    public List<String> getWeek6() {
        return week6;
    }

    public void setWeek6(List<String> week6) {
        this.week6 = week6;
    }

    public List<String> getWeek7() {
        return week7;
    }

    public void setWeek7(List<String> week7) {
        this.week7 = week7;
    }
}
