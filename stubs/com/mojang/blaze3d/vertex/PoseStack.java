// Stand-in for Blaze3D's com.mojang.blaze3d.vertex.PoseStack: nothing is transformed here.
package com.mojang.blaze3d.vertex;

public class PoseStack {}
