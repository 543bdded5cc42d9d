// Stand-in for the game's net.minecraft.client.model.PlayerModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head = new ModelPart("head"), hat = new ModelPart("hat"), body = new ModelPart("body"),
            rightArm = new ModelPart("right_arm"), leftArm = new ModelPart("left_arm"), rightLeg = new ModelPart("right_leg"),
            leftLeg = new ModelPart("left_leg"), jacket = new ModelPart("jacket"), rightSleeve = new ModelPart("right_sleeve"),
            leftSleeve = new ModelPart("left_sleeve"), rightPants = new ModelPart("right_pants"), leftPants = new ModelPart("left_pants");

    /**
     * The slim flag is ignored here; in the game it selects the narrower arm parts.
     */
    public PlayerModel(boolean slim) {}

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer buffer, int light, int overlay, int color) {
        for (ModelPart p : List.of(head, hat, body, rightArm, leftArm, rightLeg, leftLeg, jacket, rightSleeve, leftSleeve, rightPants, leftPants)) {
            p.render(pose, buffer, light, overlay, color);
        }
    }
}
