package ebc.tjzc.nearme.gamecenter.anaxa.ya.hw;

/**
 * Stands for the type of a null argument when matching parameter types.
 */
class Statics
{
    private Statics()
    {
        // this should never even be called.
    }

}
