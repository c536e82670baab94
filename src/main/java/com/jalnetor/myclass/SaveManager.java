/*
 * Empty class with no state or behaviour.
 */
package com.jalnetor.myclass;

public class SaveManager 
{
}
