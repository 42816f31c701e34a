/*
 * Empty class with no members and no superclass beyond Object.
 */
package com.example.dell.nongdidi.bean.service;

public class QuestionPicEntity {
}
