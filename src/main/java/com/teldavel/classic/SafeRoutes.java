/*
 * Static integer lists built once when the class loads and shared for the rest of the process.
 * Only routeA and routeE through routeJ get entries, routeA the most with fifteen; routeB, routeC,
 * routeD, routeK and routeL stay empty.
 */
package com.teldavel.classic;

import java.util.ArrayList;

public class SafeRoutes {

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
        // Entries keep their insertion order; routeA runs from 98 down to 11, though not strictly,
        // as 81, 82, 83 rise.
        routeA.add(98);routeA.add(81);routeA.add(82);
        routeA.add(83);routeA.add(76);routeA.add(75);
        routeA.add(74);routeA.add(65);routeA.add(54);
        routeA.add(45);routeA.add(46);routeA.add(33);
        routeA.add(26);routeA.add(12);routeA.add(11);
        routeE.add(41);routeE.add(38);
        routeE.add(20);
        routeF.add(91);routeF.add(88);
        // Entries may repeat: routeF holds 72 twice in a row, as routeI does with 56 and routeJ
        // with 24.
        routeF.add(72);routeF.add(72);
        routeF.add(66);routeF.add(52);
        routeG.add(23);routeG.add(3);
        routeG.add(1);
        routeH.add(70);routeH.add(50);
        routeH.add(48);
        routeI.add(79);routeI.add(78);routeI.add(61);routeI.add(58);routeI.add(57);routeI.add(56);routeI.add(56);routeI.add(55);routeI.add(44);
        routeJ.add(36);routeJ.add(23);routeJ.add(24);routeJ.add(24);routeJ.add(25);routeJ.add(14);
    }

}
