/*
 * Holds nothing: a package-private class with only an empty constructor.
 */
package ali.duran.a9069099556244378798.romance;

class EmptyHolder {
    EmptyHolder () {
    }
}
