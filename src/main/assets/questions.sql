-- Makes questions.jet: sqlite3 questions.jet < questions.sql
-- content_info's timestamp equals DatabaseManager.getLatestTimestamp().
-- Markup: "|" is a new line, "__degrees__" a degree sign (TextFormatter).
CREATE TABLE questions (id INTEGER PRIMARY KEY, asaqnum TEXT, question TEXT, answerA TEXT,
    answerB TEXT, answerC TEXT, correctChoice TEXT, faa_figure TEXT, reference TEXT,
    explanationCommonToAllAnswerStems TEXT, asachapter INTEGER, db_identifier TEXT,
    category TEXT, deprecated INTEGER);
CREATE TABLE content_info (timestamp INTEGER);
INSERT INTO content_info VALUES (1563883200);
INSERT INTO questions VALUES (1, 'PVT001', 'When does a wing stall?|Choose the best answer.',
    'When it exceeds the critical angle of attack', 'Only at low airspeed', 'Only at high altitude', 'A', '',
    'PHAK 5', 'A wing stalls at its critical angle of attack, at any airspeed or attitude.', 1, 'private', 'aero', 0);
INSERT INTO questions VALUES (2, 'PVT002', 'Using the chart in the figure, what is the takeoff distance at 30__degrees__C?',
    '900 feet', '1,200 feet', '1,500 feet', 'B', 'fig1',
    'PHAK 11', 'Read up from 30__degrees__C to the weight line, then across to the distance.', 1, 'private', 'perf', 0);
INSERT INTO questions VALUES (3, 'PVT003', 'Which control moves the airplane about its lateral axis?',
    'Ailerons', 'Rudder', 'Elevator', 'C', '',
    'PHAK 6', 'This question is withdrawn.', 1, 'private', 'aero', 1);
INSERT INTO questions VALUES (4, 'PVT004', 'Using the figures, which station reports the lowest ceiling?',
    'KABC', 'KDEF', 'KGHI', 'C', 'fig1|fig9',
    'AWH 13', 'Broken or overcast layers define a ceiling.', 2, 'private', 'wx', 0);
INSERT INTO questions VALUES (5, 'PVT005', 'What does a standard temperature lapse rate of 2__degrees__C per 1,000 feet describe?',
    'The standard atmosphere', 'A temperature inversion', 'An unstable air mass', 'A', '',
    '', 'Standard temperature falls about 2__degrees__C for every 1,000 feet.', 2, 'private', 'wx', 0);
INSERT INTO questions VALUES (6, 'PVT006', 'What is the main danger of frost on the wings?',
    'It adds weight', 'It spoils the smooth airflow and reduces lift', 'It blocks the pitot tube', 'B', '',
    'AWH 15', '', 2, 'private', 'wx', 0);
INSERT INTO questions VALUES (7, 'INS001', 'Which instrument fails when the static port ices over?',
    'The attitude indicator', 'The heading indicator', 'The altimeter', 'C', '',
    'IFH 5', 'The altimeter, airspeed indicator and VSI all use static pressure.', 1, 'instrument', 'inst', 0);
INSERT INTO questions VALUES (8, 'INS002', 'What powers the attitude indicator in most light airplanes?',
    'The vacuum system', 'The electrical system', 'Static pressure', 'A', '',
    'IFH 5', 'Most light airplanes drive the attitude and heading indicators by vacuum.', 1, 'instrument', 'inst', 0);
INSERT INTO questions VALUES (9, 'INS003', 'Using the figure, what radial is the airplane on?',
    '030', '210', '120', 'A', 'fig9',
    'IFH 9', 'The course deviation needle centres with a FROM flag on the radial.', 2, 'instrument', 'nav', 0);
INSERT INTO questions VALUES (10, 'INS004', 'What does a VOR station transmit?',
    'Radials', 'Bearings to the station', 'Distance', 'A', '',
    'IFH 9', 'A VOR transmits 360 radials, each named by its magnetic course from the station.', 2, 'instrument', 'nav', 0);
