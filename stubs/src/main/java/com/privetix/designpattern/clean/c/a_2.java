// Stand-in for the design-pattern library's view type com.privetix.designpattern.clean.c.a_2; the app
// names it only as a type parameter of BaseFragment.
package com.privetix.designpattern.clean.c;

public interface a_2 {
}
