/*
 * Empty generic class with a type parameter T and no fields or methods.
 */
package com.example.dell.nongdidi.base.net;

public class BaseApi<T> {
}
