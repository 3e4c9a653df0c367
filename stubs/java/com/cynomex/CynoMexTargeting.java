// Stand-in for the CynoMex ad SDK's targeting options (stubs/): none are set.
package com.cynomex;

public class CynoMexTargeting {
}
