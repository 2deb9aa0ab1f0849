// Stand-in for a media-library object that a function (s5.h_2) is made for (type only).
package J3;

public class k_2 {
}
