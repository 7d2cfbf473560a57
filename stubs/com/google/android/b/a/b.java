// Stand-in for the YouTube Android Player API's initialisation result (not served): the stand-in player always
// initialises, so no result of a failure is ever made.
package com.google.android.b.a;

public class b {
}
