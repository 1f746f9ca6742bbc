// Game stand-in (host, plain): the resource reload logger; finish runs when a reload ends.
package net.minecraft;

public class class_6360 {
    public void method_36562() {
        System.out.println("[host] resource reload finished");
    }
}
