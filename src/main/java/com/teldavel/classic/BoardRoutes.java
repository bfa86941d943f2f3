/*
 * Static integer lists filled once when the class is first loaded and then shared by every reader
 * in the package. Only routeA, routeE, routeF, routeG and routeH receive entries; the other seven
 * stay empty.
 */
package com.teldavel.classic;

import java.util.ArrayList;

public class BoardRoutes {

    /**
     * Lists are mutable and static, so a change made by any caller is seen by all later readers.
     */
    static ArrayList<Integer> routeA = new ArrayList<Integer>();
    static ArrayList<Integer> routeB = new ArrayList<Integer>();
    static ArrayList<Integer> routeC = new ArrayList<Integer>();
    static ArrayList<Integer> routeD = new ArrayList<Integer>();
    static ArrayList<Integer> routeE = new ArrayList<Integer>();
    static ArrayList<Integer> routeF = new ArrayList<Integer>();
    static ArrayList<Integer> routeG = new ArrayList<Integer>();
    static ArrayList<Integer> routeH = new ArrayList<Integer>();
    static ArrayList<Integer> routeI = new ArrayList<Integer>();
    static ArrayList<Integer> routeJ = new ArrayList<Integer>();
    static ArrayList<Integer> routeK = new ArrayList<Integer>();
    static ArrayList<Integer> routeL = new ArrayList<Integer>();

    static {
        // Each filled list starts and ends with a nonzero value and holds zeros in between; routeA
        // has ten entries, 22 first and 76 last.
        routeA.add(22);routeA.add(0);routeA.add(0);
        routeA.add(0);routeA.add(0);routeA.add(0);
        routeA.add(0);routeA.add(0);routeA.add(0);
        routeA.add(76);
        routeE.add(66);routeE.add(0);
        routeE.add(0);routeE.add(0);
        routeE.add(0);routeE.add(94);
        routeF.add(32);routeF.add(0);
        routeF.add(0);routeF.add(0);
        routeF.add(53);
        routeG.add(6);routeG.add(0);
        routeG.add(0);routeG.add(0);
        routeG.add(27);
        routeH.add(51);routeH.add(0);
        routeH.add(0);routeH.add(0);
        routeH.add(0);routeH.add(87);
    }
}
